/*
 * Loader bound to UserInfoResult that only forwards context, result class, tag and url to
 * BaseNetworkLoader's constructor.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.UserInfoResult;

public class UserInfoLoader extends BaseNetworkLoader<UserInfoResult> {

    public UserInfoLoader(Context context, Class<UserInfoResult> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
