/*
 * Holds appkey and appcert Strings; LoginUserBean declares fields with the same names.
 */
package com.pelvolin.haodian.bean;

public class RegisterDeviceBean{

	public String appkey;
	public String appcert;

}
