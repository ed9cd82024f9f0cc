/*
 * Sends a signed "hd100.app.user.logout" request through a caller-supplied QuitLoader, even though
 * the method is named getLoginInfo, then posts ShowDialogEvent(0). The loader's owner handles the
 * response.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.network.QuitLoader;

import de.greenrobot.event.EventBus;

public class Quitcontrol extends BaseControl {

    QuitLoader loader;
    public Quitcontrol(Context context, QuitLoader loader) {
        super(context);
        this.loader=loader;
    }
    public void getLoginInfo(){
        initCommon6paramsWithSign("hd100.app.user.logout");
        loader.setParams(mParams);
        loader.sendNetWorkRequest();
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }
}
