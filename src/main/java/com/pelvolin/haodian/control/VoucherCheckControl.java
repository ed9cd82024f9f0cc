/*
 * Asks the server whether a chosen voucher applies to a cart, sending user, shop and voucher ids
 * with the original and current amounts in one signed request, then posts a ShowDialogEvent.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.util.Log;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.VocherCheckResult;
import com.pelvolin.haodian.common.ShowDialogEvent;

import de.greenrobot.event.EventBus;

public class VoucherCheckControl extends BaseControl {
	/**
	 * Serves both as the loader's tag and as the log tag.
	 */
	private static final String TAG = VoucherCheckControl.class.getSimpleName();

	private final BaseNetworkLoader<VocherCheckResult> loader;

	public VoucherCheckControl(Context context) {
		super(context);
		loader = new BaseNetworkLoader<VocherCheckResult>(context,
				VocherCheckResult.class, TAG, "https://api.shop.example/rest.php") {
		};
	}

	public void checkValid(String user_id, String shop_id, String voucher_id,
			String voucher_guid, String original_price, String money) {
		// The method name picks the server action; all six values below are put before commonSign
		// so they are in mParams when it runs.
		super.initCommon6Params("hd100.app.cart.vouchercheck");
		mParams.put("user_id", user_id);
		mParams.put("shop_id", shop_id);
		mParams.put("voucher_id", voucher_id);
		mParams.put("voucher_guid", voucher_guid);
		mParams.put("original_price", original_price);
		mParams.put("money", money);
		commonSign();
		loader.setParams(mParams);
		loader.sendNetWorkRequest();
		EventBus.getDefault().post(new ShowDialogEvent(0));
		Log.e(TAG, "voucher check task run!");
	}

}
