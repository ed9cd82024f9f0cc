/*
 * Loader typed to BaseBean; its constructor forwards context, result class, tag and url unchanged
 * to BaseNetworkLoader.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.BaseBean;

public class QuitLoader extends BaseNetworkLoader<BaseBean> {

    public QuitLoader(Context context, Class<BaseBean> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
