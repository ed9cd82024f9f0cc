/*
 * Loader bound to RegisterUserResult; all behaviour comes from BaseNetworkLoader, which receives
 * context, result class, tag and url unchanged.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.RegisterUserResult;

public class RegisterUserLoader extends BaseNetworkLoader<RegisterUserResult> {

    public RegisterUserLoader(Context context, Class<RegisterUserResult> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
