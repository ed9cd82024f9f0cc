/*
 * Login user fields, all Strings: identity, contact, image, and appkey and appcert values.
 */
package com.pelvolin.haodian.bean;

public class LoginUserBean {
	public String nickname;
	public String nick;
	public String mobile;
	public String imagurl;
	public String sex;
	public String contact_mobile;
	public String head_img;
	public String user_id;
	public String user_code;
	public String appcert;
	public String appkey;
}
