/*
 * Loader bound to FindPasswordStep2Result; its constructor passes context, result class, tag and
 * url unchanged to BaseNetworkLoader and defines nothing further.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.FindPasswordStep2Result;

public class FindPasswordStep2Loader extends BaseNetworkLoader<FindPasswordStep2Result> {
    public FindPasswordStep2Loader(Context context, Class<FindPasswordStep2Result> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
