/*
 * Loader bound to FindPasswordCodeResult; it only forwards context, result class, tag and url to
 * BaseNetworkLoader, so all behaviour lives there.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.FindPasswordCodeResult;

public class FindPasswordCodeLoader extends BaseNetworkLoader<FindPasswordCodeResult> {
    public FindPasswordCodeLoader(Context context, Class<FindPasswordCodeResult> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
