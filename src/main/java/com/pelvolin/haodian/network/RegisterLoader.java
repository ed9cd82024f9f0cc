/*
 * Loader bound to RegisterCodeResult that defines nothing beyond passing context, result class,
 * tag and url to BaseNetworkLoader.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.RegisterCodeResult;

public class RegisterLoader extends BaseNetworkLoader<RegisterCodeResult> {
    public RegisterLoader(Context context, Class<RegisterCodeResult> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
