/*
 * Acts as a shared facade whose accessors all forward to the SharePreferenceUtil singleton, so
 * both classes work on one stored state. getInstance must run before any accessor, because it is
 * the call that runs SharePreferenceUtil.init; until then, the delegate's getInstance throws. The
 * facade holds no data of its own: each getter reads and each setter writes through the delegate
 * at call time.
 */
package com.android.mylibrary.utils;

import android.content.Context;

public class PreferencesUtil {

	/**
	 * Created lazily in getInstance and never cleared, so one facade lives for the whole process.
	 */
	private static PreferencesUtil mPreferenceUtils;

	private PreferencesUtil() {

	}

	/**
	 * Single instance
	 */
	public static synchronized PreferencesUtil getInstance(Context cxt) {
		// The check and both assignments run under the class lock, so concurrent first calls
		// create one facade and call init once.
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new PreferencesUtil();
			// Only the first call's Context reaches init, and later Contexts are ignored. init
			// itself does nothing if the store was already initialized.
			SharePreferenceUtil.init(cxt);
		}
		return mPreferenceUtils;
	}

	public boolean getIsFirst() {
		// Defaults to true while the flag has never been written.
		return SharePreferenceUtil.getInstance().getIsFirst();
	}

	public void setIsFirst(boolean isFirst) {
		SharePreferenceUtil.getInstance().setIsFirst(isFirst);
	}

	public String getUserNickName() {
		// Like the other string getters here, this returns an empty string rather than null when
		// the key is absent.
		return SharePreferenceUtil.getInstance().getUserNickName();
	}

	public void setUserNickName(String name) {
		SharePreferenceUtil.getInstance().setUserNickName(name);
	}

	public String getUserId() {
		return SharePreferenceUtil.getInstance().getUserId();
	}

	public void setUserId(String userId) {
		SharePreferenceUtil.getInstance().setUserId(userId);
	}

	public void setHref(String href) {
		SharePreferenceUtil.getInstance().setHref(href);
	}

	public String getHref() {
		return SharePreferenceUtil.getInstance().getHref();
	}

	public void setCityName(String cityName) {
		SharePreferenceUtil.getInstance().setCityName(cityName);
	}

	public String getCityName() {
		// Forwards to getCtiyName, which reads the same key that setCityName writes, so the two
		// stay paired.
		return SharePreferenceUtil.getInstance().getCtiyName();
	}

	public void setCityId(String cityId) {
		SharePreferenceUtil.getInstance().setCityId(cityId);
	}

	public String getCityId() {
		return SharePreferenceUtil.getInstance().getCtiyId();
	}

	public void setAppCert(String appCert) {
		SharePreferenceUtil.getInstance().setAppCert(appCert);
	}

	public String getAppCert() {
		return SharePreferenceUtil.getInstance().getAppCert();
	}

	public void setAppKey(String appkey) {
		SharePreferenceUtil.getInstance().setAppKey(appkey);
	}

	public String getAppKey() {
		return SharePreferenceUtil.getInstance().getAppKey();
	}

	public void setUserAuto(boolean isChecked) {
		// Stores the flag that isLoginAuto reads back; that getter defaults to false when the flag
		// is unset.
		SharePreferenceUtil.getInstance().setUserAuto(isChecked);
	}

	public boolean isLoginAuto() {
		return SharePreferenceUtil.getInstance().isLoginAuto();
	}

	public void setTime(String time) {
		SharePreferenceUtil.getInstance().setTime(time);
	}

	public String getTime() {
		return SharePreferenceUtil.getInstance().getTime();
	}

	public void setUserPassword(String password) {
		// The delegate replaces a non-empty password with a freshly salted digest before storing
		// it, so the saved value differs on every call, even for the same input.
		SharePreferenceUtil.getInstance().setUserPassword(password);
	}

	public String getUserPassword() {
		// Returns the stored encoded form, not the argument given to setUserPassword. To check a
		// typed password, recompute the digest with the stored salt instead of comparing strings.
		return SharePreferenceUtil.getInstance().getUserPassword();
	}

	public String getSessionId() {
		return SharePreferenceUtil.getInstance().getSessionId();
	}

	public void setSessionId(String sessionId) {
		SharePreferenceUtil.getInstance().setSessionId(sessionId);
	}

	public String getUserName() {
		return SharePreferenceUtil.getInstance().getUserName();
	}

	public void setUserName(String userName) {
		SharePreferenceUtil.getInstance().setUserName(userName);
	}

	public String getUserLogoUrl() {
		return SharePreferenceUtil.getInstance().getUserLogoUrl();
	}

	public void setUserLogoUrl(String userLogoUrl) {
		SharePreferenceUtil.getInstance().setUserLogoUrl(userLogoUrl);
	}

	public void setManagerId(String managerId) {
		SharePreferenceUtil.getInstance().setManagerId(managerId);
	}

	public String getManagerId() {
		return SharePreferenceUtil.getInstance().getManagerId();
	}

	public void setManagerName(String managerName) {
		SharePreferenceUtil.getInstance().setManagerName(managerName);
	}

	public String getManagerName() {
		return SharePreferenceUtil.getInstance().getManagerName();
	}

	public void setPhone(String phone) {
		SharePreferenceUtil.getInstance().setPhone(phone);
	}

	public String getPhone() {
		return SharePreferenceUtil.getInstance().getPhone();
	}

	public void setShopid(String shopid) {
		SharePreferenceUtil.getInstance().setShopid(shopid);
	}

	public String getShopid() {
		return SharePreferenceUtil.getInstance().getShopid();
	}

	public void setSortid(String sortid) {
		SharePreferenceUtil.getInstance().setSortid(sortid);
	}

	public String getSortid() {
		return SharePreferenceUtil.getInstance().getSortid();
	}
	
	public void setMobile(String mobile) {
		// The value is stored under a key spelled differently from this method name; see the
		// delegate's MOBILE constant.
		SharePreferenceUtil.getInstance().setMobile(mobile);
	}
	
	public String getMobile() {
		return SharePreferenceUtil.getInstance().getMobile();
	}
	
	public  void setLatitude(String latitude){
		SharePreferenceUtil.getInstance().setLatitude(latitude);
	}
	public String getLatitude(){
		return SharePreferenceUtil.getInstance().getLatitude();
	}
	public  void setLongtitude(String longtitude){
		SharePreferenceUtil.getInstance().setLongtitude(longtitude);
	}
	public String getLongtitude(){
		return SharePreferenceUtil.getInstance().getLongtitude();
	}

}
