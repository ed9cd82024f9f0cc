/*
 * Receives the payment callback from WeChat. Both a fresh launch and a relaunch of the running
 * instance hand the intent to the SDK, which calls back onResp, and the result is posted on the
 * default EventBus before the screen closes.
 */
package com.pelvolin.haodian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvolin.haodian.api.Constants;
import com.pelvolin.haodian.bean.OrderPayFinishEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果页：把微信返回的 errCode（0 为支付成功）作为 OrderPayFinishEvent 发给支付页，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback when the existing instance is
        // reused.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, Constants.APP_ID).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new OrderPayFinishEvent(resp.errCode));
        finish();
    }
}
