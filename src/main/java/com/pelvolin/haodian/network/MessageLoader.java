/*
 * Loader bound to MessageResult; it only passes context, result class, tag and url through to
 * BaseNetworkLoader.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.MessageResult;

public class MessageLoader extends BaseNetworkLoader<MessageResult> {

    public MessageLoader(Context context, Class<MessageResult> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
