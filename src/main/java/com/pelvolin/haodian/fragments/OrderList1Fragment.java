/*
 * Shows the user's orders as an expandable list with one group per order, filtered by a status
 * picked from a popup on the header title. Loads go through OrderListPresenter and come back in
 * getResult, which replaces mLists or appends to it depending on isRefresh, so every load path
 * sets that flag before calling the presenter. Button taps in the adapter arrive in getOrderType,
 * which saves the tapped position, child and order fields. The later presenter callbacks and
 * onResume read those saved fields, so they always act on the most recent tap. Two
 * shared-preference flags make onResume reload the list or refresh one order's buttons, each once.
 */
package com.pelvolin.haodian.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.DensityUtils;
import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.NewOrderConfirmActivity;
import com.pelvolin.haodian.activitys.OrderDetailActivity;
import com.pelvolin.haodian.activitys.OrderPayActivity;
import com.pelvolin.haodian.activitys.PublishCommentActivity;
import com.pelvolin.haodian.activitys.ShopActivity;
import com.pelvolin.haodian.adapter.OrderListAdapter;
import com.pelvolin.haodian.base.BasePresentFragment;
import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.OrderListResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.mvp.presenter.OrderListPresenter;
import com.pelvolin.haodian.mvp.view.OrderListView;
import com.pelvolin.haodian.widget.OrderTypePopWindow;
import com.pelvolin.haodian.widget.XHeader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 我的订单界面
 */

@RequiresPresenter(OrderListPresenter.class)
public class OrderList1Fragment extends BasePresentFragment<OrderListPresenter> implements OrderListView, OrderListAdapter.OnOrderTypeListener,
        ExpandableListView.OnGroupClickListener, OrderTypePopWindow.OnItemOnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @InjectView(R.id.xheader)
    XHeader xheader;
    @InjectView(R.id.lv_order_list)
    PullToRefreshExpandableListView lvOrderList;
    @InjectView(R.id.multiview)
    MultiStateView multiview;

    private final static String TAG = OrderList1Fragment.class.getName();

    private OrderListAdapter adapter;

    /**
     * Handed to the adapter in onCreateView and read by onGroupClick, so group positions index
     * into it.
     */
    private List<OrderListResult.DataEntity> mLists = new ArrayList<>();

    /**
     * Status filter sent with every page-1 reload; onItemClick sets it to one of status_all or
     * status_1 to status_6.
     */
    private String type;
    private String shopId;
    private String orderSN;

    /**
     * True means the next getResult replaces the list, false means it appends a loaded-more page.
     */
    private boolean isRefresh;

    ExpandableListView mListView;

    /**
     * Tag of the last button tapped; checkData uses it to choose the next screen.
     */
    private String buttonsType;

    private String json;

    public static final String REFRESHLIST = "refreshList";
    public static final String REFRESHBUTTONS = "refreshButtons";
    /**
     * Group, child and button of the last tap, saved by getOrderType and later used by
     * getConfirmOrderResult and onResume.
     */
    private int position;
    private int chlildPostion;
    private OrderListResult.DataEntity.ButtonEntity buttonEntity;

    public OrderList1Fragment() {
        // Defaults make the first response replace the empty list with all orders.
        type = "status_all";
        isRefresh = true;
    }

    public static OrderList1Fragment newInstance() {
        OrderList1Fragment fragment = new OrderList1Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_list1, container, false);
        ButterKnife.inject(this, view);
        adapter = new OrderListAdapter(getActivity(), mLists);
        mListView = lvOrderList.getRefreshableView();
        // BOTH enables pull-down (reload page 1) and pull-up (load more), handled by the two
        // refresh callbacks at the end.
        lvOrderList.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(adapter);
        mListView.setOnGroupClickListener(this);
        adapter.setListener(this);
        lvOrderList.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        xheader.setTitleWithIcon("我的订单", v -> {
            initPopWindow(v);
        });

        showProgress();
        // Uses status_all rather than type, so a recreated view starts from the full list.
        getPresenter().getOrderList("status_all", 1, TAG);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each flag is cleared after it is handled, so one stored true causes exactly one reload
        // or button refresh.
        boolean isRefresh = (boolean) SPUtil.get(MyApplication.get(), REFRESHLIST,false);
        boolean isRefreshBttons = (boolean) SPUtil.get(MyApplication.get(),REFRESHBUTTONS,false);
        if (isRefresh) {
            showProgress();
            // reloading the first page must replace the list, not append to it
            this.isRefresh = true;
            getPresenter().getOrderList(type, 1, TAG);
            SPUtil.putAndApply(MyApplication.get(), REFRESHLIST, false);
        }

        if (isRefreshBttons) {
            // Updates only the buttons of the group and child saved by the last getOrderType call,
            // without reloading the list.
            adapter.refreshButtons(position, chlildPostion, buttonEntity);
            SPUtil.putAndApply(MyApplication.get(),REFRESHBUTTONS,false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void showProgress() {
        multiview.setState(MultiStateView.ContentState.LOADING);
    }

    @Override
    public void dismissProgress() {
        // Also ends the pull-to-refresh animation, so a finished pull-down or pull-up stops
        // spinning.
        lvOrderList.onRefreshComplete();
        xheader.hideProgerssBar();
        multiview.setState(MultiStateView.ContentState.CONTENT);
    }

    @Override
    public void getResult(OrderListResult data) {
        dismissProgress();
        boolean isSuccess = data.success;
        if (isSuccess) {
            if (!isRefresh) {
                mLists.addAll(data.data);
            } else {
                mLists.clear();
                // mLists now refers to the response list, and setData passes that same list to the
                // adapter so both stay in step.
                mLists = data.data;
            }
            adapter.setData(mLists);
            int groupCount = adapter.getGroupCount();
            // Expanding every group keeps each order's items visible, because a group tap opens
            // the shop instead of toggling the group.
            for (int i = 0; i < groupCount; i++) {
                mListView.expandGroup(i);
            }

            // Only an empty result after merging counts as no orders; a pull-up that returns
            // nothing while 10 orders are shown still leaves those 10 on screen.
            if (adapter.getGroupCount() < 1) {
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomErrorString("暂时没有订单,先去逛逛吧");
                multiview.setCustomTextColor(Color.parseColor("#9a9a9a"));
                multiview.setCustomErrorImg(R.drawable.default_order);
                // The empty message offers no retry; the failure branch below shows it again.
                multiview.setCustomReTryVisible(View.GONE);
            }
        } else {
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(data.msg);
            // an earlier empty list hid the retry button
            multiview.setCustomReTryVisible(View.VISIBLE);
            View errorView = multiview.getStateView(MultiStateView.ContentState.ERROR_GENERAL);
            if (errorView != null) {
                errorView.findViewById(R.id.tap_to_retry).setOnClickListener(v -> {
                    showProgress();
                    // Retry reloads page 1 of the selected filter, replacing the list even after a
                    // failed pull-up.
                    isRefresh = true;
                    getPresenter().getOrderList(type, 1, TAG);
                });
            }
        }
    }

    @Override
    public void showError(String error) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(error);
        xheader.hideProgerssBar();
    }

    @Override
    public void getConfirmOrderResult(CommonBean commonBean) {
        xheader.hideProgerssBar();
        boolean isSuccess = commonBean.success;
        if (isSuccess) {
            // position is the group saved when the button tagged "3" was tapped, so that order is
            // removed on success.
            adapter.removeData(position);
        } else {
            showToast(commonBean.msg);
        }
    }

    @Override
    public void checkData(CommonBean commonBean) {
        xheader.hideProgerssBar();
        if (commonBean.success) {
            // Tag "7" goes to the pay page with the URL from the response; any other tag reopens
            // the confirm page with the saved shopId and json.
            if("7".equals(buttonsType)){
                Bundle bundle = new Bundle();
                bundle.putString("href",commonBean.url);
                openActivity(OrderPayActivity.class,bundle);
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("shopId",shopId);
                // String concatenation turns a json that was never set into the text "null".
                bundle.putString("json",""+json);
                openActivity(NewOrderConfirmActivity.class,bundle);
            }
        } else {
            showToast(commonBean.msg);
        }
    }

    @Override
    public void getCheckData(OrderConfirmResult data) {
        xheader.hideProgerssBar();
        if (data.success) {
            Bundle b = new Bundle();
            String url = data.url;
            b.putString("shop_id",shopId);
            b.putString("href", url);
            b.putString("order_sn", orderSN);
            // shopId and orderSN were saved when the button tagged "1" started this check.
            openActivity(OrderPayActivity.class, b);
        } else {
            showToast(data.msg);
        }
    }

    @Override
    public void getOrderType(String tag, String orderId, int position, String json, String shopId, String phone, String orderSN, int enable, int chlidPositon, OrderListResult.DataEntity.ButtonEntity buttonEntity) {
        // Saved before branching, so even tags with no branch below update the state used by
        // onResume.
        this.position = position;
        this.chlildPostion = chlidPositon;
        this.buttonEntity = buttonEntity;
        buttonsType = tag;
        if ("4".equals(tag)) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            openActivity(PublishCommentActivity.class, bundle);
        } else if ("3".equals(tag)) {
            xheader.showProgressBar();
            getPresenter().confirmOrder(orderId, "orderConfirm");
        }else if("5".equals(tag)||"6".equals(tag)){
            // Only enable == 1 opens the confirm page; any other value makes the tap do nothing.
            if(enable==1){
                // checkData sends these fields on.
                this.shopId = shopId;
                this.json = json;
                Bundle b = new Bundle();
                b.putString("shopId",shopId);
                b.putString("json",json);
                openActivity(NewOrderConfirmActivity.class,b);
            }
        }else if("1".equals(tag)){
            String user_id = PreferencesUtil
                    .getInstance(MyApplication.get()).getUserId();
            // getCheckData and checkData send this order's shop, order_sn and json on.
            this.shopId = shopId;
            this.orderSN = orderSN;
            this.json = json;
            xheader.showProgressBar();
            // The tag string passed last to each presenter call labels the request.
            getPresenter().checkOrderData(shopId,user_id,json.toString(),orderSN,"checkData");
        }else if("2".equals(tag)){
            Bundle bundle = new Bundle();
            bundle.putString("order_sn", orderSN);
            openActivity(OrderDetailActivity.class, bundle);
        }
    }

    @Override
    public void goToPayInfo(String order_sn) {
        Bundle bundle = new Bundle();
        bundle.putString("order_sn", order_sn);
        openActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        OrderListResult.DataEntity dataEntity = mLists.get(groupPosition);
        String shopID = dataEntity.orders.shop_id;
        String shopName = dataEntity.orders.shop_name;
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopID);
        bundle.putString("shopname", shopName);
        bundle.putString("sort_id", "-2");
        openActivity(ShopActivity.class, bundle);
        // Returning true consumes the click, so the group is not collapsed by the list.
        return true;
    }

    /**
     * 初始化PopWindow
     */
    public void initPopWindow(View v) {
        // The popup is 155dp wide, converted to pixels for this screen, and as tall as its items.
        float width = DensityUtils.dp2px(getActivity(), 155.0F);
        OrderTypePopWindow popWindow = new OrderTypePopWindow(getActivity(),
                (int) width, ViewGroup.LayoutParams.WRAP_CONTENT);

        popWindow.setItemOnClickListener(this);
        popWindow.show(v);
    }

    @Override
    public void onItemClick(String item, int position) {
        isRefresh = true;
        xheader.setTitle(item);
        // Positions 0 to 6 map in order to status_all and status_1 to status_6; any other position
        // keeps the previous filter but still reloads.
        switch (position) {
            case 0:
                type = "status_all";
                break;

            case 1:
                type = "status_1";
                break;

            case 2:
                type = "status_2";
                break;

            case 3:
                type = "status_3";
                break;

            case 4:
                type = "status_4";
                break;

            case 5:
                type = "status_5";
                break;

            case 6:
                type = "status_6";
                break;
        }
        // Uses the header progress bar, so the old list stays visible until the filtered page
        // arrives.
        xheader.showProgressBar();
        getPresenter().getOrderList(type, 1, TAG);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefresh = true;
        // Reloads page 1 of the current filter, as onResume and retry do. The first load uses
        // status_all.
        getPresenter().getOrderList(type, 1, TAG);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Makes the result of loadMore append to the current list instead of replacing it.
        isRefresh = false;
        getPresenter().loadMore();
    }
}
