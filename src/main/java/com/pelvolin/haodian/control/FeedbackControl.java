/*
 * Submits feedback text. getLoginInfo builds the common signed parameters for the feedback method,
 * adds the content, passes the map to the injected loader, sends it, and posts a ShowDialogEvent.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.network.FeedbackLoader;

import de.greenrobot.event.EventBus;

public class FeedbackControl extends BaseControl {

    FeedbackLoader loader;

    public FeedbackControl(Context context, FeedbackLoader loader) {
        super(context);
        this.loader = loader;
    }

    /**
     * 提交意见反馈
     */
    public void getLoginInfo(
            String content) {
        initCommon6paramsWithSign("hd100.app.feedback");

        // Added after the signing helper has run; the content is not checked here, so empty text
        // is sent as given.
        mParams.put("content", content);

        loader.setParams(mParams);
        loader.sendNetWorkRequest();

        // 顯示加載ShowDialog
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }
}
