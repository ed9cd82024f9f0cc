/*
 * Loads voucher lists through one shared loader: getList asks for vouchers usable on a cart for a
 * user, shop and price, and getPersonPageList asks for the user's own vouchers. Both send a signed
 * request and post a ShowDialogEvent.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.util.Log;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;

import de.greenrobot.event.EventBus;

public class VoucherListControl extends BaseControl {
	/**
	 * Page and size are fixed, so getPersonPageList always asks for the first 100 entries.
	 */
	private static final String SIZE = "100";
	private static final String PAGE = "1";
	private static final String TAG = VoucherListControl.class.getSimpleName();
	private final BaseNetworkLoader<CommonBean> loader;

	/**
	 * The caller picks the class the loader parses into, so both requests share whatever type is
	 * passed here.
	 */
	public VoucherListControl(Context context, Class result) {
		super(context);
		loader = new BaseNetworkLoader<CommonBean>(context, result, TAG,
				"https://api.shop.example/rest.php") {
		};
	}

	public void getList(String user_id, String shop_id, String original_price) {
		super.initCommon6Params("hd100.app.cart.voucherlist");
		mParams.put("user_id", user_id);
		mParams.put("shop_id", shop_id);
		mParams.put("original_price", original_price);
		commonSign();
		loader.setParams(mParams);
		loader.sendNetWorkRequest();
		EventBus.getDefault().post(new ShowDialogEvent(0));
		Log.e(TAG, "user_id:"+user_id+"shop_Id:"+shop_id+":"+shop_id+"original_price"+original_price);
	}

	public void getPersonPageList() {
		super.initCommon6Params("hd100.app.voucher.list");
		mParams.put("page", PAGE);
		mParams.put("size", SIZE);
		commonSign();
		loader.setParams(mParams);
		loader.sendNetWorkRequest();
		EventBus.getDefault().post(new ShowDialogEvent(0));
	}
}
