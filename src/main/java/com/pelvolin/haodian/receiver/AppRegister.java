/*
 * Broadcast receiver that, on each broadcast it receives, builds a WeChat API object from the
 * given context and registers the app id with it.
 */
package com.pelvolin.haodian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent) {

        // No app id is given at creation; the id is supplied only by the registerApp call that
        // follows.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
