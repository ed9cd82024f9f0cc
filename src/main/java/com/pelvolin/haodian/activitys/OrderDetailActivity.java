/*
 * Shows one order, fetched by the order_sn extra, and offers the actions the server lists for it.
 * onCreate binds the views and asks the presenter for the detail while the multi-state view shows
 * loading; the reply arrives in getResult, which fills the screen through initBaseView or shows
 * the error text. initBaseView also keeps the shop and order ids and builds a JSON array of goods
 * ids and counts. The first action button passes that array either to an order-confirm screen or
 * to a check call whose reply in getCheckData opens the pay screen with the returned URL.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.adapter.listviewOrderDetailAdapter;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.OrderDetailResult;
import com.pelvolin.haodian.common.SetListviewUtil;
import com.pelvolin.haodian.mvp.presenter.OrderDetailPresent;
import com.pelvolin.haodian.mvp.view.OrderDetailView;
import com.pelvolin.haodian.widget.XHeader;

import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 订单详情
 */
@RequiresPresenter(OrderDetailPresent.class)
public class OrderDetailActivity extends BasePresentActivity<OrderDetailPresent> implements OrderDetailView, View.OnClickListener {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.code)
    TextView code;
    @InjectView(R.id.order_sn)
    TextView orderSn;
    @InjectView(R.id.order_time)
    TextView orderTime;
    @InjectView(R.id.pay_type)
    TextView payType;
    @InjectView(R.id.total_price1)
    TextView totalPrice1;
    @InjectView(R.id.remarks)
    TextView remarks;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.multiview)
    MultiStateView multiview;
    @InjectView(R.id.lay_discount)
    LinearLayout layDiscount;
    @InjectView(R.id.order_state)
    TextView orderState;
    /**
     * Set only in initBaseView; the second action button sends it to the comment screen.
     */
    private String order_id;
    private listviewOrderDetailAdapter adapter;
    String order_sn = "";
    private String order_payid;
    /**
     * Starts as "[" and gets one object per good plus the closing "]" in initBaseView; for an
     * order with no goods it stays just "[".
     */
    private StringBuffer json = new StringBuffer("[");
    String shop_id, shop_name;
    @InjectView(R.id.order_t1)
    TextView orderT1;
    @InjectView(R.id.order_t2)
    TextView orderT2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must run before the listeners and the header are set up, since every @InjectView field
        // is null until then.
        ButterKnife.inject(this);
        shopName.setOnClickListener(this);
        orderT1.setOnClickListener(this);
        orderT2.setOnClickListener(this);
        // Assumes the intent carries an extras bundle; the order_sn read here is the key for the
        // detail request and the check call.
        order_sn = getIntent().getExtras().getString("order_sn");
        initHeader();
        // Runs after injection because showProgress needs multiview.
        initLoader();
    }

    private void initHeader() {
        header.setTitle("订单详情");
        header.setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initLoader() {
        showProgress();
        // The presenter reports back through getResult.
        getPresenter().getOrderDetailData(order_sn, "OrderDetail");
    }

    /**
     * Holds the id of the first server button and decides what orderT1 does; it stays 0 when there
     * are no buttons, and orderT1 is hidden in that case.
     */
    public int button_id;

    private void initBaseView(OrderDetailResult.DataEntity data) {
        shop_id = data.shop_id;
        shop_name = data.shop_name;
        order_payid = data.order_payid;
        order_id = data.order_id;
        orderState.setText(data.order_status);
        name.setText(data.order_consignee);
        phone.setText(data.order_mobile);
        address.setText(data.order_address);
        code.setText(data.goods_code);
        orderSn.setText(data.order_sn);
        orderTime.setText(data.order_time);
        payType.setText(data.order_paytype);
        totalPrice1.setText(data.order_amount);
        // A null or empty remark shows blank text.
        if (!TextUtils.isEmpty(data.order_remark)) {
            remarks.setText(data.order_remark);
        } else {
            remarks.setText("");
        }
        shopName.setText(data.shop_name);
        // The first entry fills orderT1, keeps its id and hides orderT2. A second entry shows
        // orderT2 with its name, and any further entries are ignored. With two buttons both are
        // visible, but orderT2's own id is not kept.
        if (data.button.size() > 0) {//存在按钮
            List<OrderDetailResult.buttonEntity> list = data.button;
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    button_id = list.get(i).button_id;
                    orderT1.setText(list.get(i).button_name);
                    orderT2.setVisibility(View.GONE);
                }
                if (i == 1) {
                    orderT2.setText(list.get(i).button_name);
                    orderT2.setVisibility(View.VISIBLE);
                }
            }
        } else {
            orderT1.setVisibility(View.GONE);
            orderT2.setVisibility(View.GONE);
        }
        adapter = new listviewOrderDetailAdapter(this, data.goods);
        listView.setAdapter(adapter);
        // Sizes the list through SetListviewUtil after the adapter is set, so the rows exist when
        // it runs.
        SetListviewUtil.setListViewHeightBasedOnChildren(listView);
        // Each good adds one object, then "]" after the last and "," otherwise. For goods (7, 2)
        // and (9, 1) the text becomes [{"goods_id":7,"goods_num":2},{"goods_id":9,"goods_num":1}].
        for (int j = 0; j < data.goods.size(); j++) {
            json.append("{\"goods_id\":" + data.goods.get(j).goods_id + ",\"goods_num\":" +
                    data.goods.get(j).goods_num + "}" +
                    (j == data.goods.size() - 1 ? "]" : ","));
        }
        List<OrderDetailResult.discountEntity> discountList = data.discount;
        LayoutInflater inflater = getLayoutInflater();
        // Inflates one discount_lay row per discount entry into layDiscount, with name and price.
        for (int i = 0; i < discountList.size(); i++) {
            View view = inflater.inflate(R.layout.discount_lay, null);
            TextView nameText = (TextView) view.findViewById(R.id.discount_name);
            TextView priceText = (TextView) view.findViewById(R.id.discount_price);
            nameText.setText(discountList.get(i).discount_name);
            priceText.setText(discountList.get(i).discount_price);
            layDiscount.addView(view);
        }
        // The last row always shows the order total as 合计, with its price in orange.
        View view = inflater.inflate(R.layout.discount_lay, null);
        TextView nameText = (TextView) view.findViewById(R.id.discount_name);
        TextView priceText = (TextView) view.findViewById(R.id.discount_price);
        nameText.setText("合计");
        priceText.setText(data.order_total_amount);
        priceText.setTextColor(getResources().getColor(R.color.orange));
        layDiscount.addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_name:
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", shop_id);
                bundle.putString("shopname", shop_name);
                // The same keys and sort_id value are used when OrderInfoActivity opens a shop
                // from a link.
                bundle.putString("sort_id", "-2");
                openActivity(ShopActivity.class, bundle);
                break;
            case R.id.order_t1:
                Bundle b = new Bundle();
                // Ids 5 and 6 open the confirm screen with the shop id and goods JSON; id 1 sends
                // a check request; any other id does nothing on click.
                if (button_id == 5 || button_id == 6) {//提交订单
                    b.putString("shopId", shop_id);
                    b.putString("json", json.toString());
                    openActivity(NewOrderConfirmActivity.class, b);
                }
                if (button_id == 1) {//立即支付
                    String user_id = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
                    // Uses the user id stored in preferences; the reply comes back through
                    // getCheckData.
                    getPresenter().checkOrderData(shop_id, user_id, json.toString(), order_sn , "checkData");
                }
                break;
            // Always opens the comment screen for this order, whatever the second button's name.
            case R.id.order_t2:
                Bundle bu = new Bundle();
                bu.putString("orderId", order_id);
                openActivity(PublishCommentActivity.class, bu);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Only delegates; it adds nothing to the default back behaviour.
        super.onBackPressed();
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
    public void getResult(OrderDetailResult result) {
        // Leaves the loading state first; on failure showError then replaces content with the
        // error state.
        dismissProgress();
        if (result.success) {
            OrderDetailResult.DataEntity data = result.data;
            initBaseView(data);
        } else {
            showError(result.msg);
        }
    }

    @Override
    public void showError(String error) {
        // Switches to the general error state and shows the message passed in, which is result.msg
        // on a failed fetch.
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(error);
    }

    @Override
    public void getCheckData(OrderConfirmResult data) {
        // On success, the URL from the check reply goes to OrderPayActivity as href along with the
        // shop id and order_sn; otherwise only a toast shows the message.
        if (data.success) {
            Bundle b = new Bundle();
            String url = data.url;
            b.putString("shop_id", shop_id);
            b.putString("href", url);
            b.putString("order_sn", order_sn);
            openActivity(OrderPayActivity.class, b);
        } else {
            showToast(data.msg);
        }
    }
}
