/*
 * Loader typed to BaseBean; its constructor hands context, result class, tag and url unchanged to
 * BaseNetworkLoader and adds nothing else.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.BaseBean;

public class ChangePasswordLoader extends BaseNetworkLoader<BaseBean> {
    public ChangePasswordLoader(Context context, Class<BaseBean> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
