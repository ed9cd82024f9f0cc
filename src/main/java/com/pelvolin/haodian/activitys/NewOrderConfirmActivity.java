/*
 * Shows an order confirmation screen for one shop and submits the order. The entry data comes from
 * intent extras: a ready DataEntity is rendered at once, or else the presenter is asked for it and
 * getResult renders it. Address, payment method, delivery time and coupon are each chosen on a
 * separate screen started with a request code. onActivityResult copies the returned event into the
 * string fields that form the order parameters and updates the matching views. The submit button
 * sends those fields to the presenter, and a successful CheckOrder deletes this shop's cart rows,
 * sets three preference flags and opens either the success screen or the payment screen.
 */
package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.adapter.listviewOrderConfirmAdapter;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.bean.OrderAddressStyleEvent;
import com.pelvolin.haodian.bean.OrderCheckResult;
import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.OrderCouponStyleEvent;
import com.pelvolin.haodian.bean.OrderPayStyleEvent;
import com.pelvolin.haodian.bean.OrderdeliveryTimeStyleEvent;
import com.pelvolin.haodian.common.SetListviewUtil;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.pelvolin.haodian.mvp.presenter.OrderConfirmPresent;
import com.pelvolin.haodian.mvp.view.NewOrderConfirmView;
import com.pelvolin.haodian.widget.XHeader;

import java.text.DecimalFormat;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * The nucleus presenter factory reads this annotation to create the OrderConfirmPresent that
 * getPresenter() returns. The activity implements NewOrderConfirmView, whose getResult, CheckOrder
 * and showError overrides appear below.
 */
@RequiresPresenter(OrderConfirmPresent.class)
public class NewOrderConfirmActivity extends BasePresentActivity<OrderConfirmPresent> implements NewOrderConfirmView, View.OnClickListener{
    /**
     * ButterKnife.inject fills these fields in onCreate through the matching ViewInjector, so they
     * are null before that call. They cannot be private, because the injector assigns them
     * directly from the same package.
     */
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.lay_defaultAddress)
    RelativeLayout layDefaultAddress;
    @InjectView(R.id.add_image)
    ImageView addImage;
    @InjectView(R.id.add_address)
    TextView addAddress;
    @InjectView(R.id.lay_addAddress)
    LinearLayout layAddAddress;
    @InjectView(R.id.pay_style)
    TextView payStyle;
    @InjectView(R.id.select_pay)
    TextView selectPay;
    @InjectView(R.id.fre_time)
    TextView freTime;
    @InjectView(R.id.select_time)
    TextView selectTime;
    @InjectView(R.id.select_coupon)
    TextView selectCoupon;
    @InjectView(R.id.imageView19)
    ImageView imageView19;
    @InjectView(R.id.editText)
    EditText editText;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.lay_goShop)
    LinearLayout layGoShop;
    @InjectView(R.id.listView2)
    ListView listView2;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.cart_go_btn)
    Button cartGoBtn;
    @InjectView(R.id.cart_price)
    TextView cartPrice;
    @InjectView(R.id.cart_freightTip)
    TextView cartFreightTip;
    @InjectView(R.id.popLay)
    RelativeLayout popLay;
    @InjectView(R.id.tx_goCart)
    TextView txGoCart;
    @InjectView(R.id.multiview)
    MultiStateView multiview;
    @InjectView(R.id.lay_discount)
    LinearLayout layDiscount;
    /**
     * Extra discount row for the chosen coupon. It is created hidden at the end of initLoadView
     * and shown in onActivityResult, so it is null until data has been rendered.
     */
    private View couponView;
    private TextView couponName,couponPrice;
    private listviewOrderConfirmAdapter mAdapter;

    private String shopId;
    private String json;

    /**
     * Order parameters passed unchanged to getOrderCheckData on submit; an empty string means
     * nothing has been chosen yet. address_id and payid are seeded from the loaded data and then
     * replaced by the chooser results.
     */
    private String address_id = "";
    /**
     * Starts as "1", so the submit check passes without a visit to the delivery-time screen. That
     * screen's result replaces it with getTimeJson().
     */
    private String delvery_time = "1";
    private String payid = "";
    private String goods_list = "";
    private String voucher_id = "";
    private String remarks = "";  //备注
    private OrderConfirmResult.DataEntity dataEntity;
    private String userId;
    private String url;
    /**
     * Total from the loaded data, kept as text. The coupon price is computed from this value, not
     * from the displayed price, so picking another coupon replaces the previous discount instead
     * of stacking on it.
     */
    private String totalPrice;
    private String original_price;
    /**
     * Request codes for the chooser screens. A result is handled only when its result code equals
     * resultOk (1000), so a chooser that returns the platform RESULT_OK (-1) is not handled.
     */
    private final int resultOk = 1000;
    private final int addressCode = 1001;
    private final int payCode = 1002;
    private final int deliveryCode = 1003;
    private final int couponCode = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_order_confirm);
        // Must follow setContentView and come before every later step, because each of those steps
        // reads the injected fields.
        ButterKnife.inject(this);
        userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
        Bundle bundle = getIntent().getExtras();
        // Each extra is read only when present. A missing shopId or json leaves that field null,
        // and the null is passed on to the presenter.
        if (bundle.get("shopId")!=null){
            shopId = bundle.getString("shopId");
        }
        if (bundle.get("json")!=null){
            json = bundle.getString("json");
        }
        init();
        configEdittext();
        // A DataEntity in the extras is rendered at once with no request. Otherwise the header
        // spinner is shown and the presenter loads the data, passing "-1" and the tag
        // "OrderConfirmResult" along with shop, user and cart JSON.
        if (bundle.get("dataEntity")!=null){
            dataEntity = (OrderConfirmResult.DataEntity) bundle.get("dataEntity");
            initLoadView(dataEntity);
        }else {
            header.showProgressBar();
            getPresenter().getOrderConfirmData(shopId,userId,json,"-1","OrderConfirmResult");
        }
    }
    private void configEdittext(){
        // Focus changes fire on both gain and loss, and the click listener also catches taps while
        // the field already has focus. Each of these paths calls scrollToView.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                scrollToView();
                Log.e("configEdittext","focus");
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToView();
                Log.e("configEdittext","click");
            }
        });
    }
    private void scrollToView() {
    }

    private void init() {
        scrollView.setVerticalScrollBarEnabled(false);
        // All these views share onClick, where the view id picks the action. The default-address
        // row and the add-address row map to the same case, so either one opens the address
        // manager.
        layDefaultAddress.setOnClickListener(this);
        layAddAddress.setOnClickListener(this);
        selectCoupon.setOnClickListener(this);
        selectPay.setOnClickListener(this);
        selectTime.setOnClickListener(this);
        cartGoBtn.setOnClickListener(this);
        txGoCart.setOnClickListener(this);

        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        header.setTitle("订单确认");
        header.setLeftAsBack(R.drawable.back);
    }

    private void initLoadView(OrderConfirmResult.DataEntity dataEntity) {
        // With no saved address, the add-address prompt is shown and address_id stays empty.
        // Otherwise the address row is filled in and its id becomes the order's address_id.
        if (dataEntity.address==null){
            layAddAddress.setVisibility(View.VISIBLE);
            layDefaultAddress.setVisibility(View.GONE);
        }else {
            layAddAddress.setVisibility(View.GONE);
            layDefaultAddress.setVisibility(View.VISIBLE);
            name.setText(dataEntity.address.consignee);
            phone.setText(dataEntity.address.mobile);
            address.setText(dataEntity.address.address);
            address_id = dataEntity.address.address_id;
        }
        selectPay.setText(dataEntity.paylist.pay_name);
        shopName.setText(dataEntity.shop.shop_name);
        totalPrice = dataEntity.total_price;
        original_price = dataEntity.original_price;
        cartPrice.setText("¥ "+dataEntity.total_price);
        cartFreightTip.setText("本店"+dataEntity.shop.delivery_price+"元起送,不足收"+dataEntity.shop.freight+"元运费");
        // cart_goods, not the goods_list shown in the list, is the value submitted as goods_list.
        goods_list = dataEntity.cart_goods;  //总的商品
        payid = dataEntity.paylist.pay_id;  //支付方式
        mAdapter = new listviewOrderConfirmAdapter(this, dataEntity.goods_list);
        listView2.setAdapter(mAdapter);
        SetListviewUtil.setListViewHeightBasedOnChildren(listView2);
        //优惠
        List<OrderConfirmResult.DiscountEntity> discountList = dataEntity.discount;
        LayoutInflater inflater = this.getLayoutInflater();
        // Adds one discount_lay row per discount, showing the description and the amount with a
        // minus sign; for example, money 3 shows "¥ -3". An empty list adds no rows.
        for (int i=0;i<discountList.size();i++){
            View view = inflater.inflate(R.layout.discount_lay,null);
            TextView nameText = (TextView) view.findViewById(R.id.discount_name);
            TextView priceText = (TextView) view.findViewById(R.id.discount_price);
            nameText.setText(discountList.get(i).d_description);
            priceText.setText("¥ -" + discountList.get(i).money);
            layDiscount.addView(view);
        }
        // The coupon row is appended after the discount rows and kept hidden, so it stays last and
        // appears only once a coupon is picked.
        couponView = getLayoutInflater().inflate(R.layout.discount_lay,null);
        couponName = (TextView) couponView.findViewById(R.id.discount_name);
        couponPrice = (TextView) couponView.findViewById(R.id.discount_price);
        layDiscount.addView(couponView);
        couponView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code are dropped. Each case reads a Serializable event under the
        // key "event" and stores its id in the matching order parameter.
        if (resultCode==resultOk){
            switch (requestCode){
                case addressCode:
                    OrderAddressStyleEvent addressEvent = (OrderAddressStyleEvent) data.getSerializableExtra("event");
                    address_id = addressEvent.getId();
                    layAddAddress.setVisibility(View.GONE);
                    layDefaultAddress.setVisibility(View.VISIBLE);
                    name.setText(addressEvent.getName());
                    phone.setText(addressEvent.getPhone());
                    address.setText(addressEvent.getAddress());
                    Log.e("newOrder",addressEvent.getId()+":"+addressEvent.getName()+":"+addressEvent.getPhone()+":"+addressEvent.getAddress());
                    break;
                case payCode:
                    OrderPayStyleEvent payEvent = (OrderPayStyleEvent) data.getSerializableExtra("event");
                    payid = payEvent.getId();
                    selectPay.setText(payEvent.getMsg());
                    break;
                case deliveryCode:
                    OrderdeliveryTimeStyleEvent timeEvent = (OrderdeliveryTimeStyleEvent) data.getSerializableExtra("event");
                    delvery_time = timeEvent.getTimeJson();
                    String time = timeEvent.getTime();
                    selectTime.setText(time);
                    break;
                case couponCode:
                    OrderCouponStyleEvent couponEvent = (OrderCouponStyleEvent) data.getSerializableExtra("event");
                    // An event with an empty id leaves the current voucher, coupon row and price
                    // untouched.
                    if (!TextUtils.isEmpty(couponEvent.getId())) {
                        voucher_id = couponEvent.getId();
                        selectCoupon.setText("-"+couponEvent.getCouponDescription());
                        Log.e("coupon",couponEvent.getCouponDescription());
                        couponView.setVisibility(View.VISIBLE);
                        couponName.setText("优惠券");
                        couponPrice.setText("-"+couponEvent.getCouponDescription());
                        // For example, a totalPrice of "30" and a coupon description of "5" give
                        // 25.0, shown as "25.00" with no "¥ " prefix. The description is parsed as
                        // a number here.
                        double price = Double.parseDouble(totalPrice) - Double.parseDouble(couponEvent.getCouponDescription());
                        cartPrice.setText(switchDouble2dot(price));
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        multiview.setState(MultiStateView.ContentState.LOADING);
    }

    @Override
    public void dismissProgress() {
        multiview.setState(MultiStateView.ContentState.CONTENT);
    }

    /**
     * 请求结果
     * @param data
     */
    @Override
    public void getResult(OrderConfirmResult data) {
        // Hides the header spinner whatever the outcome. On success the returned entity is
        // rendered; on failure the server message is shown as a toast.
        header.hideProgerssBar();
        boolean isSuccess = data.success;
        if (isSuccess){
            OrderConfirmResult.DataEntity dataEntity = data.data;
            initLoadView(dataEntity);
        }else {
            showToast(data.msg);
        }
    }

    @Override
    public void CheckOrder(OrderCheckResult data) {
        header.hideProgerssBar();
        boolean isSuccess = data.success;
        if (isSuccess){
            //删库数据
            String userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
            // Deletes only this user's cart rows for this shop from the local database, then
            // stores three true flags in shared preferences.
            new Delete().from(ShopCarDB.class).where("userId = ? and shopId = ?", userId, shopId).execute();
            SPUtil.putAndApply(MyApplication.get(),"refresh",true);
            SPUtil.putAndApply(MyApplication.get(),"refreshList",true);
            SPUtil.putAndApply(MyApplication.get(),"OrderFlag",true); //菜单标记为已下单
            String order_sn = data.data.order_sn;
            // A pay_id of "1" opens the success screen with just the order number. Any other value
            // opens the payment screen with the returned url, the shop id and the order number.
            if (data.data.pay_id.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("order_sn",order_sn);
                openActivity(OrderSuccessActivity.class, bundle);
            } else {    //在线支付
                Bundle b = new Bundle();
                Log.e("href",data.data.url);
                b.putString("href", data.data.url);
                b.putString("shop_id", shopId);
                b.putString("order_sn", order_sn);
                openActivity(OrderPayActivity.class, b);
            }
            // Runs after either branch, so pressing back from the next screen does not return to
            // this confirmation screen.
            finish();
        }else {
            showToast(data.msg);
        }
    }

    @Override
    public void showError(String error) {
        // Hides the header spinner the same way getResult and CheckOrder do, then shows the error
        // text as a toast.
        header.hideProgerssBar();
        showToast(error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_defaultAddress:
            case R.id.lay_addAddress:
                Bundle addBundle = new Bundle();
                addBundle.putString("user_id",userId);
                openActivityForResult(AddressManagerActivity.class,addBundle,addressCode);
                break;
            case R.id.select_coupon:
                Bundle bundle = new Bundle();
                bundle.putString("voucher_id",voucher_id);
                bundle.putString("user_id",userId);
                bundle.putString("shop_id",shopId);
                // Passes the price exactly as displayed: before any coupon it carries the "¥ "
                // prefix, after a coupon it is the plain two-decimal value.
                bundle.putString("total_price",cartPrice.getText().toString());
                bundle.putString("original_price", original_price);
                openActivityForResult(UseCouponActivity.class,bundle,couponCode);
                break;
            case R.id.select_pay:
                Bundle payBundle = new Bundle();
                payBundle.putString("shop_id",shopId);
                openActivityForResult(PayModeActivity.class,payBundle,payCode);
                break;
            case R.id.select_time:
                openActivityForResult(DeliveryTimeActivity.class,null,deliveryCode);
                break;
            case R.id.cart_go_btn:
                // Submission is blocked only when delvery_time is empty. Since it starts as "1",
                // this happens only if a delivery-time result sets it to an empty string.
                if (delvery_time.equals("")){
                    showToast("请选择配送时间");
                    return;
                }
                // Remarks are read at submit time, so every edit made before the tap is included.
                remarks = editText.getText().toString();
                Log.e("delvery_time",delvery_time);
                Log.e("param:","shop_id ="+shopId+",user_id="+userId+",delvery_time="+delvery_time+",payid="+payid+",goods_list"+goods_list+",address_id="+address_id+",voucher_id="+voucher_id+",remarks="+remarks);
                header.showProgressBar();
                getPresenter().getOrderCheckData(userId,address_id,delvery_time,shopId,voucher_id,remarks,payid,goods_list,"CheckOrder");
                break;
            default:
                break;
        }
    }

    //测量view的高度
    public static int getHeight(View view) {
        // Both axes are measured with UNSPECIFIED, so the size 0 carries no limit and the view
        // reports the height it asks for.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    /**
     * Formats with two fixed decimals and at least one integer digit: 25.0 gives "25.00" and 0.5
     * gives "0.50". The decimal separator follows the default locale.
     */
    public String switchDouble2dot(Double price){
        DecimalFormat df   = new DecimalFormat("#0.00");
        return df.format(price);
    }
}
