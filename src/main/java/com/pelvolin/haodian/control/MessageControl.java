/*
 * Requests one page of notices by building signed common parameters for the notice-list method,
 * adding paging values, sending through the loader and posting the dialog event.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.network.MessageLoader;

import de.greenrobot.event.EventBus;

public class MessageControl extends BaseControl {
    MessageLoader loader;

    public MessageControl(Context context, MessageLoader loader) {
        super(context);
        this.loader = loader;
    }

    public void getInfo(String page, String size) {
        initCommon6paramsWithSign("hd100.app.notice.list");
        // Page and size are put into mParams after initCommon6paramsWithSign has run.
        mParams.put("page", page);
        mParams.put("size", size);
        loader.setParams(mParams);
        loader.sendNetWorkRequest();
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }
}
