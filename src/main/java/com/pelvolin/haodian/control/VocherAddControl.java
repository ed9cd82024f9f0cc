/*
 * Sends one signed request that adds a voucher by guid and then posts a ShowDialogEvent; the
 * loader parses the reply as VocherAddResult.
 */
package com.pelvolin.haodian.control;

import android.content.Context;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.VocherAddResult;
import com.pelvolin.haodian.common.ShowDialogEvent;

import de.greenrobot.event.EventBus;

public class VocherAddControl extends BaseControl {
	private static final String TAG = VocherAddControl.class.getSimpleName();
	private final BaseNetworkLoader<VocherAddResult> loader;

	public VocherAddControl(Context context) {
		super(context);
		loader = new BaseNetworkLoader<VocherAddResult>(context,
				VocherAddResult.class, TAG, "https://api.shop.example/rest.php") {
		};
	}

	public void addVocher(String guid) {
		super.initCommon6Params("hd100.app.voucher.add");
		// Put between initCommon6Params and commonSign so guid is already in mParams when signing
		// runs.
		mParams.put("guid", guid);
		commonSign();
		loader.setParams(mParams);
		loader.sendNetWorkRequest();
		EventBus.getDefault().post(new ShowDialogEvent(0));
	}

}
