/*
 * Loader typed to BaseBean that adds no logic; context, result class, tag and url go straight to
 * BaseNetworkLoader's constructor.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.BaseBean;

/**
 * 意见反馈
 */
public class FeedbackLoader extends BaseNetworkLoader<BaseBean> {

    public FeedbackLoader(Context context, Class<BaseBean> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
