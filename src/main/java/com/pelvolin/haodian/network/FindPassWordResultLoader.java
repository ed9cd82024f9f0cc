/*
 * Loader bound to FindPassWordResult; every request detail comes from BaseNetworkLoader, which
 * receives context, result class, tag and url unchanged.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.FindPassWordResult;

public class FindPassWordResultLoader extends BaseNetworkLoader<FindPassWordResult> {
    public FindPassWordResultLoader(Context context, Class<FindPassWordResult> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
