/*
 * Hosts an order payment web page and completes the payment through WeChat Pay or Alipay. The
 * intent extras supply the page address, shop id and order number, and OrderPayControl loads the
 * page into the WebView and reports load states back through onLoaderStates. Payment requests
 * arrive as event bus events on the main thread. A WeChat event carries JSON fields that go to
 * sendPayReq, and an Alipay event carries an order string that runs on a background thread and
 * returns through mHandler. A finish event with tag 0, or an Alipay status of "9000", clears this
 * user's cart rows for the shop, sets refresh flags and opens OrderSuccessActivity.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.alipay.sdk.app.PayTask;
import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.AlipayEvent;
import com.pelvolin.haodian.bean.OrderPayEvent;
import com.pelvolin.haodian.bean.OrderPayFinishEvent;
import com.pelvolin.haodian.bean.PayResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.OrderPayControl;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.pelvolin.haodian.widget.XHeader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity implements OrderPayControl.IOrderInfoListener {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;


    /**
     * Kept so the same page can be reloaded when a CommonWebViewError event arrives.
     */
    private String url;
    private OrderPayControl orderPayControl;
    /**
     * Used to delete this shop's cart rows once payment succeeds.
     */
    private String shopId;
    /**
     * Forwarded to OrderSuccessActivity so it can open the order's details.
     */
    private String order_sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(this);
        // Expects the launching intent to carry extras; a missing bundle throws
        // NullPointerException at the first getString.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("href");
        shopId = bundle.getString("shop_id");
        order_sn = bundle.getString("order_sn");
        // orderPayControl must already have been created by initControl when this runs, or this
        // call throws NullPointerException.
        orderPayControl.initWebViewParams(webView, url, header);
    }


    @Override
    protected void initLoader() {
    }

    @Override
    protected void initControl() {
        orderPayControl = new OrderPayControl(this);
        orderPayControl.setListener(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_pay;
    }

    /**
     * State 0 shows the header progress bar, 1 hides it, and -1 swaps in the bundled 404 page. Any
     * other value does nothing.
     */
    @Override
    public void onLoaderStates(int states) {
        if (states == 0) {
            if (header != null) {
                header.showProgressBar();
            }
        } else if (states == 1) {
            if (header != null) {
                header.hideProgerssBar();
            }
        } else if (states == -1) {
            webView.loadUrl("file:///android_asset/404.html");
            header.hideProgerssBar();
        }
    }

    @Override
    public void onClickCategory(Class<?> pClass, String href) {
        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        openActivity(pClass, bundle);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CommonBean event) {
        if (event instanceof OrderPayEvent) {
            String info = ((OrderPayEvent) event).url;
            JSONObject jsonObject = null;
            try {
                // All six keys must be present, because getString throws JSONException on a
                // missing one, and then no payment request is sent.
                jsonObject = new JSONObject(info);
                String appid = jsonObject.getString("appid");
                String partnerid = jsonObject.getString("partnerid");
                String prepayId = jsonObject.getString("prepayid");
                String nonceStr = jsonObject.getString("noncestr");
                String timeStamp = jsonObject.getString("timestamp");
                String sign = jsonObject.getString("sign");
                sendPayReq(appid, partnerid, prepayId, nonceStr, timeStamp, sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (event instanceof AlipayEvent) {
            String info = ((com.pelvolin.haodian.bean.AlipayEvent) event).url;
            aliPayreq(info);
        } else if (event instanceof CommonWebViewError) {
            orderPayControl.initWebViewParams(webView, url, header);
        } else if (event instanceof OrderPayFinishEvent) {
            // Only tag 0 runs the success path; any other tag just hides the progress bar.
            int tag = ((OrderPayFinishEvent) event).tag;
            if (tag == 0) {
                String userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
                // Removes the cart rows for the current user and this shop; String.valueOf turns a
                // null id into the text "null".
                new Delete().from(ShopCarDB.class).where("userId = ? and shopId = ?", String.valueOf(userId), String.valueOf(shopId)).execute();
                // Flags stored for other screens to notice that their data is stale.
                SPUtil.putAndApply(MyApplication.get(), "refresh", true);
                SPUtil.putAndApply(MyApplication.get(), "refreshList", true);
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", order_sn);
                openActivity(OrderSuccessActivity.class, bundle);
                // Closes the payment page so going back from the success screen does not return to
                // it.
                finish();
            }
            // Runs for every finish event, so the progress bar shown by sendPayReq is cleared on
            // failure too.
            header.hideProgerssBar();
        }
    }

    /**
     * @param appid      应用ID
     * @param partnerid  商户号
     * @param prepayId   预支付交易会话ID
     * @param nonceStr   随机字符串
     * @param timeStamp  时间戳
     * @param sign       签名
     */
    private void sendPayReq(String appid, String partnerid, String prepayId, String nonceStr, String timeStamp, String sign) {
        // The progress bar stays up until an OrderPayFinishEvent hides it.
        header.showProgressBar();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayId;
        // Fixed package value that WeChat app payments expect, unlike the other fields, which come
        // from the server JSON.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // Registers the app id from the response before sending, so the request is tied to that
        // app.
        msgApi.registerApp(appid);
        msgApi.sendReq(req);

    }


    /**
     * SDK_PAY_FLAG tags Alipay results posted by aliPayreq; nothing in this class posts
     * SDK_CHECK_FLAG messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands its raw
     * result string to mHandler.
     */
    private void aliPayreq(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(OrderPayActivity.this);
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Built during construction on the main thread, so handleMessage runs there and can show
     * toasts and start activities.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is treated as paid and repeats the cart clearing and navigation done
                    // for a tag 0 finish event.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        String userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
                        new Delete().from(ShopCarDB.class).where("userId = ? and shopId = ?", String.valueOf(userId), String.valueOf(shopId)).execute();
                        SPUtil.putAndApply(MyApplication.get(), "refresh", true);
                        SPUtil.putAndApply(MyApplication.get(), "refreshList", true);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_sn", order_sn);
                        openActivity(OrderSuccessActivity.class, bundle);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }

                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(OrderPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus first so no event reaches this activity during teardown.
        cancelEventBus(this);
        header.hideProgerssBar();
        super.onDestroy();
    }
}
