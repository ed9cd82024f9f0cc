/*
 * Loader bound to LoginUserResult that adds no behaviour; context, result class, tag and url are
 * handed unchanged to BaseNetworkLoader.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.LoginUserResult;

public class LoginUserLoader extends BaseNetworkLoader<LoginUserResult> {

    public LoginUserLoader(Context context, Class<LoginUserResult> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
