/*
 * Shows the shopping cart as an expandable list, with one group per shop and a pinned shop-name
 * header, and starts checkout from it. Each onResume asks the presenter for page 1 of the cart.
 * getResult swaps in the returned list, then either shows an empty-cart state or expands every
 * group. A pay callback stores shopId and the cart json, then either opens login or asks the
 * presenter to confirm the order. The confirm callbacks reuse those stored values to open
 * NewOrderConfirmActivity, and the clear action deletes the user's local ShopCarDB rows.
 */
package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvolin.haodian.adapter.ShopCarAdapter;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.ShopCarListResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.pelvolin.haodian.mvp.presenter.ShopCarActivityPresenter;
import com.pelvolin.haodian.mvp.view.ShopCarActivityView;
import com.pelvolin.haodian.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ShopCarActivityPresenter.class)
public class ShopCarActivity extends BasePresentActivity<ShopCarActivityPresenter> implements ShopCarActivityView, PinnedHeaderExpandableListView.OnHeaderUpdateListener, ShopCarAdapter.OnPayListener {

    private static final String TAG = ShopCarActivity.class.getName();

    @InjectView(R.id.xheader)
    XHeader xheader;
    @InjectView(R.id.elv_car_info)
    PinnedHeaderExpandableListView elvCarInfo;
    @InjectView(R.id.multiview)
    MultiStateView multiview;

    private ShopCarAdapter adapter;
    /**
     * Holds the groups the adapter shows, one entry per shop. updatePinnedHeader indexes it by
     * group position, so it must match the list the adapter was last given.
     */
    private List<ShopCarListResult.DataEntity> mList = new ArrayList<>();

    /**
     * shopId and checkJson are saved by getPayData, so the later confirm callbacks, which only
     * receive the server result, can pass them on.
     */
    private String shopId;
    private String checkJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar);
        ButterKnife.inject(this);

        xheader.setTitle("购物车");
        xheader.setLeftAsBack(R.drawable.back);

        SPUtil.putAndApply(MyApplication.get(), "refresh", true);

        adapter = new ShopCarAdapter(this, mList);
        elvCarInfo.setAdapter(adapter);
        adapter.setListener(this);

        xheader.setTitle("购物车");
        xheader.setRight("清空", v -> {
            showDeleteCarDialog();
        });

        adapter.setListener(this);
        // Retry makes the same page-1 request as onResume and shows the loading state first.
        multiview.setOnTapToRetryClickListener(v -> {
            showProgress();
            getPresenter().getShopCarList(1, TAG);
        });

        // Returning true consumes every group tap, so the expansion set in getResult stays as it
        // is.
        elvCarInfo.setOnGroupClickListener((parent, v, groupPosition, id) -> true, false);
    }

    @Override
    public void onResume() {
        // Reloading on every resume means the cart is refreshed after coming back from a shop,
        // login or order screen.
        super.onResume();
        showProgress();
        getPresenter().getShopCarList(1, TAG);
    }

    @Override
    public View getPinnedHeader() {
        // The view is inflated without a parent, so it gets no layout params from the XML; they
        // are set here to full width and wrapped height.
        View headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_car_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView tv = (TextView) headerView.findViewById(R.id.tv_car_shopName);
        // The first visible group position indexes mList directly, which matches because mList is
        // what was last passed to the adapter.
        String name = mList.get(firstVisibleGroupPos).shop_name;
        tv.setText(name);
        // The click listener is replaced on each update and captures this position, so a tap opens
        // the shop pinned at that moment. It uses the same extras as getGroupId, with sort_id
        // fixed to "-2".
        headerView.setOnClickListener(v -> {
            ShopCarListResult.DataEntity dataEntity = mList.get(firstVisibleGroupPos);
            String shopID = dataEntity.shop_id;
            String shopName = dataEntity.shop_name;
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", shopID);
            bundle.putString("shopname", shopName);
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
        // The content state is set first so the empty-cart branch below can switch straight to its
        // own error state.
        dismissProgress();
        boolean isSuccess = data.success;
        if (isSuccess) {
            List<ShopCarListResult.DataEntity> dataEntities = data.data;
            // Clearing empties the old list object before the field moves to the server's list,
            // which setData then hands to the adapter.
            mList.clear();
            mList = dataEntities;
            adapter.setData(mList);
            // No groups means an empty cart, so the general error state is reused as an empty-cart
            // message with grey text, its own image and no retry button.
            if (adapter.getGroupCount() < 1) {
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomErrorString("购物车为空,先去逛逛吧");
                multiview.setCustomTextColor(Color.parseColor("#9a9a9a"));
                multiview.setCustomErrorImg(R.drawable.default_car);
                multiview.setCustomReTryVisible(View.GONE);
            }
            elvCarInfo.setOnHeaderUpdateListener(this);
            // Expands everything because group clicks are consumed and cannot expand groups.
            // The adapter's group count: the flat count also holds the open groups' children.
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                elvCarInfo.expandGroup(i);
            }
        } else {//error
            // On a failed response, the server's msg is shown in the error state.
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(data.msg);
        }
    }

    @Override
    public void showError(String error) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(error);
    }

    @Override
    public void getPayData(String json, String shopId) {
        checkJson = json;
        this.shopId = shopId;
        String userId = PreferencesUtil.getInstance(this).getUserId();
        // No stored user id means not logged in, so login opens for a result with request code 1
        // and no order request is sent.
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent();
            intent.putExtra("FROMESHOP", 100);
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            xheader.showProgressBar();
            getPresenter().getOrderConfirmData(shopId, userId, json, "-1", "OrderConfirmResult");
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

    @Override
    public void checkCarData(CommonBean commonBean) {
        xheader.hideProgerssBar();
        // Success opens order confirmation with the raw cart json. Error code "1021" sends the
        // user to login, and any other failure toasts the server's msg.
        if (commonBean.success){
            Bundle bundle = new Bundle();
            bundle.putString("shopId",shopId);
            bundle.putString("json",checkJson);
            openActivity(NewOrderConfirmActivity.class,bundle);

        }else{
            if("1021".equals(commonBean.error_code)){
                openActivity(LoginActivity.class,null);
            }else{
                showToast(commonBean.msg);
            }
        }
    }

    @Override
    public void CheckCarConfirm(OrderConfirmResult data) {
        xheader.hideProgerssBar();
        boolean isSuccess = data.success;
        if (isSuccess) {
            // Unlike checkCarData, this passes the server's confirmed order data as a Serializable
            // extra instead of the cart json.
            OrderConfirmResult.DataEntity dataEntity = data.data;
            Bundle bundle = new Bundle();
            bundle.putString("shopId", shopId);
            bundle.putSerializable("dataEntity", dataEntity);
            openActivity(NewOrderConfirmActivity.class, bundle);
        } else {
            showToast(data.msg);
        }
    }


    /**
     * Clearing only touches local storage and the list in memory; no presenter call is made.
     */
    public void showDeleteCarDialog() {
        new MaterialDialog.Builder(this)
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
                        String userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
                        if (TextUtils.isEmpty(userId)) {
                            // Without a logged-in user, the rows stored under user id "0" are the
                            // ones deleted.
                            userId = "0";
                        }
                        new Delete().from(ShopCarDB.class).where("userId =?", userId).execute();
                        // Emptying the list and passing it to setData leaves the cart view empty
                        // without a reload.
                        mList.clear();
                        adapter.setData(mList);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
