/*
 * Shows the shopping cart as an expandable list with one group per shop, plus a header pinned
 * above the list that names the top visible shop. The cart loads through the presenter when the
 * activity is created, when the retry button is tapped, and on resume when the REFRESH flag is
 * set. Results arrive in getResult, which replaces mList and expands every group. The adapter
 * calls back into getPayData and getGroupId. getPayData stores checkJson and shopId, which
 * checkCarData and CheckCarConfirm later read, so those responses depend on getPayData running
 * first.
 */
package com.pelvolin.haodian.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.android.mylibrary.widget.PinnedHeaderExpandableListView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.LoginActivity;
import com.pelvolin.haodian.activitys.NewOrderConfirmActivity;
import com.pelvolin.haodian.activitys.ShopActivity;
import com.pelvolin.haodian.adapter.ShopCarAdapter;
import com.pelvolin.haodian.base.BasePresentFragment;
import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.ShopCarListResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.pelvolin.haodian.mvp.presenter.ShopCarListPresenter;
import com.pelvolin.haodian.mvp.view.ShopCarListView;
import com.pelvolin.haodian.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 购物车fragment
 */
@RequiresPresenter(ShopCarListPresenter.class)
public class ShopCarFragment extends BasePresentFragment<ShopCarListPresenter>
        implements PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        ShopCarListView, ShopCarAdapter.OnPayListener {

    /**
     * Key of a boolean preference. When it is true, the next onResume reloads the cart and sets it
     * back to false, so each setting causes one reload.
     */
    public static final String REFRESH = "refresh";
    private static final String TAG = ShopCarFragment.class.getName();

    @InjectView(R.id.xheader)
    XHeader xheader;

    /**
     * The same list object is shared with the adapter and read by position in updatePinnedHeader.
     * It must therefore always be the list the adapter last received through setData.
     */
    private List<ShopCarListResult.DataEntity> mList = new ArrayList<>();

    private ShopCarAdapter adapter;

    @InjectView(R.id.elv_car_info)
    PinnedHeaderExpandableListView elvCarInfo;
    @InjectView(R.id.multiview)
    MultiStateView multiview;
    /**
     * Saved by getPayData and read by checkCarData and CheckCarConfirm. Both fields hold the
     * values from the most recent pay request.
     */
    private String checkJson;
    private String shopId;

    public ShopCarFragment() {
    }


    public static ShopCarFragment newInstance() {
        ShopCarFragment fragment = new ShopCarFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_car, container, false);
        // The injected views are null until this call, so every use of xheader, elvCarInfo and
        // multiview below must come after it.
        ButterKnife.inject(this, view);

        adapter = new ShopCarAdapter(getActivity(), mList);
        elvCarInfo.setAdapter(adapter);
        adapter.setListener(this);

        xheader.setTitle("购物车");
        xheader.setRight("清空", v -> {
            showDeleteCarDialog();
        });
        adapter.setListener(this);

        //重试按钮
        multiview.setOnTapToRetryClickListener(v -> {
            showProgress();
            getPresenter().getShopCarList(1, TAG);
        });

        //点击分组时不折叠
        elvCarInfo.setOnGroupClickListener((parent, v, groupPosition, id) -> true, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This initial load happens here rather than in onCreate because onCreateView has by now
        // bound multiview and created the adapter, which showProgress and getResult use.
        showProgress();
        getPresenter().getShopCarList(1, TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isRefresh = (boolean) SPUtil.get(MyApplication.get(), REFRESH, false);
        if (isRefresh) {
            showProgress();
            getPresenter().getShopCarList(1, TAG);
            // The flag is cleared right after the reload starts, so later resumes do not load
            // again until another screen sets it.
            SPUtil.putAndApply(MyApplication.get(), REFRESH, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * 添加悬浮头布局
     */
    @Override
    public View getPinnedHeader() {

        // The header is inflated without a parent, which drops the layout's own params, so they
        // are set explicitly on the next line.
        ViewGroup headerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.item_car_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView tv = (TextView) headerView.findViewById(R.id.tv_car_shopName);
        String name = mList.get(firstVisibleGroupPos).shop_name;
        tv.setText(name);

        // The listener is replaced on every update and captures the current position. A tap
        // therefore opens the shop of the group now at the top.
        headerView.setOnClickListener(v -> {
            ShopCarListResult.DataEntity dataEntity = mList.get(firstVisibleGroupPos);
            String shopID = dataEntity.shop_id;
            String shopName = dataEntity.shop_name;
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", shopID);
            bundle.putString("shopname", shopName);
            // These are the same extras that getGroupId sends, except that sort_id is fixed here
            // instead of coming from the adapter.
            bundle.putString("sort_id", "-2");
            openActivity(ShopActivity.class, bundle);
        });
    }

    @Override
    public void showProgress() {
        multiview.setState(MultiStateView.ContentState.LOADING);
    }

    @Override
    public void dismissProgress() {
        multiview.setState(MultiStateView.ContentState.CONTENT);
    }

    @Override
    public void getResult(ShopCarListResult data) {
        // This sets the CONTENT state first. The empty-cart branch and the failure branch then
        // override it with an error state.
        dismissProgress();
        boolean isSuccess = data.success;
        if (isSuccess) {
            List<ShopCarListResult.DataEntity> dataEntities = data.data;
            mList.clear();

            // clear() empties the old list the adapter was holding, and mList then points at the
            // response's list. setData hands that new list to the adapter.
            mList = dataEntities;

            adapter.setData(mList);

            // An empty cart reuses the error state as an empty message and hides retry, because
            // reloading an empty cart would show the same screen.
            if (adapter.getGroupCount() < 1) {
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomErrorString("购物车为空,先去逛逛吧");
                multiview.setCustomTextColor(Color.parseColor("#9a9a9a"));
                multiview.setCustomErrorImg(R.drawable.default_car);
                multiview.setCustomReTryVisible(View.GONE);
            }
            elvCarInfo.setOnHeaderUpdateListener(this);

            // The adapter's group count: the list's flat count also holds the children of groups
            // left open by an earlier load.
            int groupCount = adapter.getGroupCount();
            // For example, with 3 shops this expands groups 0, 1 and 2, and they stay open because
            // group clicks are consumed.
            for (int i = 0; i < groupCount; i++) {
                elvCarInfo.expandGroup(i);
            }
        } else {
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(data.msg);
            // an earlier empty cart hid the retry button
            multiview.setCustomReTryVisible(View.VISIBLE);
        }
    }

    @Override
    public void showError(String error) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(error);
        multiview.setCustomReTryVisible(View.VISIBLE);
        // getPayData shows the header progress bar, so this also clears it when an order request
        // fails.
        xheader.hideProgerssBar();
    }

    @Override
    public void getPayData(String json, String shopId) {
        this.checkJson = json;
        this.shopId = shopId;

        // An empty user id counts as not logged in. Request code 1 matches the case handled in
        // onActivityResult.
        String userId = PreferencesUtil.getInstance(getActivity()).getUserId();
        //判断用户是否登录
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent();
            intent.putExtra("FROMESHOP", 100);
            intent.setClass(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {//已经登录
            // The bar stays visible until checkCarData, CheckCarConfirm or showError hides it.
            xheader.showProgressBar();
            getPresenter().getOrderConfirmData(shopId, userId, json, "-1", "OrderConfirmResult");
        }
    }

    /**
     * 监听登陆后回到该页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the intent or its extras are null, the value is false, so closing the login screen
        // without a result does not throw.
        Boolean issuccess = data != null && data.getExtras() != null && data.getExtras().getBoolean("login");
        switch (requestCode) {
            case 1:
                // After a successful login the pay request is not resent, so the user has to start
                // it again.
                if (issuccess) {
                    //登陆成功后就不需要再做处理了
                }
                break;
        }
    }

    @Override
    public void getGroupId(String shopId, String shopName, String sort_id) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("shopname", shopName);
        bundle.putString("sort_id", sort_id);
        openActivity(ShopActivity.class, bundle);
    }

    /**
     * On success the order screen receives the stored shopId and checkJson from the last
     * getPayData call.
     */
    @Override
    public void checkCarData(CommonBean data) {
        xheader.hideProgerssBar();
        if (data.success) {
            Bundle bundle = new Bundle();
            bundle.putString("shopId", shopId);
            bundle.putString("json", checkJson);
            openActivity(NewOrderConfirmActivity.class, bundle);
        } else {
            String error_code = data.error_code;
            // This one error code opens the login screen, and every other failure only shows the
            // message.
            if ("1021".equals(error_code)) {
                openActivity(LoginActivity.class, null);
            } else {
                showToast(data.msg);
            }
        }
    }

    @Override
    public void CheckCarConfirm(OrderConfirmResult data) {
        xheader.hideProgerssBar();
        boolean isSuccess = data.success;
        if (isSuccess) {
            OrderConfirmResult.DataEntity dataEntity = data.data;
            Bundle bundle = new Bundle();
            bundle.putString("shopId", shopId);
            // Unlike checkCarData, this sends the whole response entity instead of the stored
            // json, along with the stored shopId.
            bundle.putSerializable("dataEntity", dataEntity);
            Log.e("check", "2");
            openActivity(NewOrderConfirmActivity.class, bundle);
        } else {
            showToast(data.msg);
        }
    }

    /**
     * 清空购物车
     */
    public void showDeleteCarDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("清空购物车")
                .content("是否清空你的购物车?")
                .positiveText("确定")
                .positiveColor(Color.RED)
                .negativeText("取消")
                .negativeColor(Color.RED)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // An empty id is replaced with "0", so the delete targets the rows stored
                        // under that id.
                        String userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
                        if (TextUtils.isEmpty(userId)) {
                            userId = "0";
                        }

                        // Only the local ShopCarDB table is cleared here; no presenter request is
                        // made.
                        new Delete().from(ShopCarDB.class)
                                .where("userId =?", userId)
                                .execute();

                        // The shared list is emptied in place and passed to the adapter again,
                        // which leads to the same empty-cart state that getResult shows.
                        mList.clear();
                        adapter.setData(mList);
                        if (adapter.getGroupCount() < 1) {
                            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                            multiview.setCustomErrorString("购物车为空,先去逛逛吧");
                            multiview.setCustomTextColor(Color.parseColor("#9a9a9a"));
                            multiview.setCustomErrorImg(R.drawable.default_car);
                            multiview.setCustomReTryVisible(View.GONE);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();
    }
}
