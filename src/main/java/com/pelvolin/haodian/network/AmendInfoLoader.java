/*
 * Loader typed to the plain BaseBean result; it only passes context, result class, tag and url
 * straight to BaseNetworkLoader.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.BaseBean;

public class AmendInfoLoader extends BaseNetworkLoader<BaseBean> {
    public AmendInfoLoader(Context context, Class<BaseBean> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
