/*
 * Loader bound to RegisterDeviceResult; its constructor hands context, result class, tag and url
 * unchanged to BaseNetworkLoader and adds no logic.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.RegisterDeviceResult;

public class WelcomeLoader extends BaseNetworkLoader<RegisterDeviceResult> {

    public WelcomeLoader(Context context, Class<RegisterDeviceResult> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
