/*
 * Shows the order number and amount passed in the starting intent and pays through WeChat or
 * Alipay, depending on which event reaches onEventMainThread. An OrderPayEvent carries a JSON
 * string of WeChat parameters, which sendPayReq hands to the WeChat SDK; success comes back later
 * as an OrderPayFinishEvent. An AlipayEvent carries an order string that aliPayreq pays on a
 * background thread, with the result returned to the main thread through mHandler. On success,
 * both paths delete this shop's cart rows for the current user, set three preference flags and
 * open HomeActivity. Presenter callbacks switch the multi-state view between loading, content and
 * error.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.alipay.sdk.app.PayTask;
import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.bean.AlipayEvent;
import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.OrderPayEvent;
import com.pelvolin.haodian.bean.OrderPayFinishEvent;
import com.pelvolin.haodian.bean.PayResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.pelvolin.haodian.mvp.presenter.OrderPayPresent;
import com.pelvolin.haodian.mvp.view.NewOrderPayView;
import com.pelvolin.haodian.widget.XHeader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import nucleus.factory.RequiresPresenter;

import org.json.JSONException;
import org.json.JSONObject;

@RequiresPresenter(OrderPayPresent.class)
public class NewOrderPayActivity extends BasePresentActivity<OrderPayPresent> implements NewOrderPayView, View.OnClickListener {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.order_amount)
    TextView orderAmount;
    @InjectView(R.id.order_sn)
    TextView orderSn;

    @InjectView(R.id.multiview)
    MultiStateView multiview;
    @InjectView(R.id.pay_btn)
    Button payBtn;
    /**
     * Read once from the intent extras in onCreate; shopId later selects which cart rows are
     * deleted after a successful payment.
     */
    private String order_sn, order_amount, pay_id, shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_order_pay);
        // Must follow setContentView, because injection looks up views in the inflated layout; the
        // annotated fields stay null until this call.
        ButterKnife.inject(this);
        // Registration lets onEventMainThread receive posted events; onDestroy cancels it.
        registerEventBus(this);
        // getExtras returns null when the intent has no extras, in which case the next line throws
        // a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        order_sn = bundle.getString("order_sn");
        order_amount = bundle.getString("order_amount");
        pay_id = bundle.getString("pay_id");
        shopId = bundle.getString("shop_id");
        orderSn.setText(order_sn);
        // The amount is shown exactly as passed, for example "12.50" becomes "¥ 12.50".
        orderAmount.setText("¥ " + order_amount);
        payBtn.setOnClickListener(this);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        header.setTitle("订单支付");
        header.setLeftAsBack(R.drawable.back);
    }

    /**
     * Dispatches on the concrete event subclass; CommonWebViewError is accepted but changes
     * nothing here.
     */
    public void onEventMainThread(CommonBean event) {
        if (event instanceof OrderPayEvent) {
            String info = ((OrderPayEvent) event).url;
            try {
                // getString throws JSONException if any of the six keys is missing, and the catch
                // below then only logs it, so no WeChat request is sent.
                JSONObject object = new JSONObject(info);
                String appid = object.getString("appid");
                String partnerid = object.getString("partnerid");
                String prepayId = object.getString("prepayid");
                String nonceStr = object.getString("noncestr");
                String timeStamp = object.getString("timestamp");
                String sign = object.getString("sign");
                sendPayReq(appid, partnerid, prepayId, nonceStr, timeStamp, sign);

            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else if (event instanceof AlipayEvent) {
            String info = ((AlipayEvent) event).url;
            aliPayreq(info);

        } else if (event instanceof CommonWebViewError) {


        } else if (event instanceof OrderPayFinishEvent) {

            // Tag 0 is treated as a completed WeChat payment and gets the same cleanup as an
            // Alipay status of 9000; any other tag only hides the progress bar.
            int tag = ((OrderPayFinishEvent) event).tag;
            if (tag == 0) {
                String userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
                // String.valueOf turns a null user or shop id into the text "null", so the query
                // still runs instead of receiving a null argument.
                new Delete().from(ShopCarDB.class).where("userId = ? and shopId = ?", String.valueOf(userId), String.valueOf(shopId)).execute();
                // These three flags are stored in shared preferences for other screens to read.
                SPUtil.putAndApply(MyApplication.get(), "refresh", true);
                SPUtil.putAndApply(MyApplication.get(), "refreshList", true);
                SPUtil.putAndApply(MyApplication.get(), "OrderFlag", true);
                openActivity(HomeActivity.class, null);

            }
            header.hideProgerssBar();

        }
    }

    /**
     * Builds the WeChat pay request from the server-signed fields; packageValue is the fixed value
     * the WeChat app-pay API expects. registerApp with the same appid is called before sendReq.
     * The progress bar shown here stays visible until an OrderPayFinishEvent arrives or the
     * activity is destroyed.
     */
    private void sendPayReq(String appid, String partnerid, String prepayId, String nonceStr, String timeStamp, String sign) {
        header.showProgressBar();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        msgApi.registerApp(appid);
        msgApi.sendReq(req);
    }

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and handleMessage can show toasts and open activities.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(NewOrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        String userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
                        new Delete().from(ShopCarDB.class).where("userId = ? and shopId = ?", String.valueOf(userId), String.valueOf(shopId)).execute();
                        SPUtil.putAndApply(MyApplication.get(), "refresh", true);
                        SPUtil.putAndApply(MyApplication.get(), "refreshList", true);
                        SPUtil.putAndApply(MyApplication.get(), "OrderFlag", true);
                        openActivity(HomeActivity.class, null);

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(NewOrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(NewOrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(NewOrderPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Values of Message.what used to route messages in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; its raw result
     * string comes back as msg.obj with what set to SDK_PAY_FLAG.
     */
    private void aliPayreq(String payInfo) {
        final String orderInfo = payInfo;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(NewOrderPayActivity.this);
                String result = alipay.pay(orderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further events from reaching a screen that is being torn down.
        cancelEventBus(this);
        header.hideProgerssBar();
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
     * On success this only hides the header progress bar; on failure the server's message replaces
     * the content as a general error.
     */
    @Override
    public void getResult(OrderConfirmResult data) {
        boolean isSuccess = data.success;
        if (isSuccess) {
            header.hideProgerssBar();
        } else {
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
    public void onClick(View v) {
        header.showProgressBar();


    }
}
