/*
 * Holds two fixed string identifiers as public constants for other code.
 */
package com.pelvolin.haodian.api;

public class Constants {

	// 微信相应的id
	public  static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
	//微信支付商户
	public static final String MCH_ID = "WECHAT_MCH_ID_PLACEHOLDER";
}
