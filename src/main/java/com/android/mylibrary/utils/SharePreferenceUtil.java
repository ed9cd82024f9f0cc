/*
 * Persists string and boolean settings as key-value pairs in one private preferences file, reading
 * directly from it and writing through a shared editor. init creates a static instance and
 * getInstance returns it, throwing until init has run. Every setter puts one value and commits
 * synchronously, so the file is written before the call returns. Getters fall back to an empty
 * string, or to a fixed boolean, when a key is absent.
 */
package com.android.mylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SharePreferenceUtil {

    /**
     * All reads come from this handle, which is bound to the file opened in the constructor.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Static and reassigned by every constructor call, so it belongs to the most recently
     * constructed instance. The singleton path constructs only once, and the editor is reused
     * across commits.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Only init assigns this, and only while it is still null.
     */
    private static SharePreferenceUtil mPreferenceUtils;

    public SharePreferenceUtil(Context context) {
        // MODE_PRIVATE restricts the file to this app's own user ID.
        mSharedPreferences = context.getSharedPreferences("qudao",
                Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * The string values below are the persisted key names. Renaming one makes values already saved
     * under the old key unreachable for the getters.
     */
    private final String IS_LOGIN_AUTO = "login_auto";

    private final String USERNAME = "userName";

    private final String PASSWORD = "password";

    private final String SESSION_ID = "sessionid";

    private final String USER_LOGO_URL = "userLogoUrl";

    private final String IS_FIRST = "isFirst";

    private final String MANAGERID = "managerId";

    private final String MANAGERNAME = "managerName";

    /**
     * The stored key is spelled moblie; changing it to match the constant name would orphan
     * previously saved values.
     */
    private final String MOBILE = "moblie";

    private final String PHONE = "phone";

    private final String SHOPID = "shopid";

    private final String SORTID = "sortid";
    
    private final String LATITUDE = "latitude";
    
    private final String LONGTITUDE = "longtitude";

    private final String TIME = "time";

    private final String APPKEY = "appkey";

    private final String CITYID = "cityId";

    private final String APPCERT = "appcert";
     /**
      * The city name is stored under the key city, not cityName.
      */
     private final String CTIYNAME = "city";

    private final String HREF = "href";
    private final String NINKNAME = "nickName";
    private final String USERID = "userId";

    /**
     * 初始化
     */
    public static synchronized void init(Context cxt) {
        // Guarded by the class lock, so concurrent callers build one instance, and the first
        // caller's Context determines the file.
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new SharePreferenceUtil(cxt);
        }
    }

    /**
     * 获取实例对象
     */
    public static SharePreferenceUtil getInstance() {
        // Fails fast with an unchecked exception when called before init, which is why
        // PreferencesUtil.getInstance has to come first.
        if (mPreferenceUtils == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferenceUtils;
    }

    public void setCityName(String cityName) {
        editor.putString(CTIYNAME, cityName);
        // commit blocks until the write finishes and returns a success flag, which every setter
        // here ignores.
        editor.commit();
    }


    public boolean getIsFirst() {
        // Defaults to true when the flag was never written; storing false through setIsFirst turns
        // it off.
        return mSharedPreferences.getBoolean(IS_FIRST, true);
    }

    public void setIsFirst(boolean isFirst) {
        editor.putBoolean(IS_FIRST, isFirst);
        editor.commit();
    }

    public String getUserNickName() {
        return mSharedPreferences.getString(NINKNAME, "");
    }

    public void setUserNickName(String name) {
        editor.putString(NINKNAME, name);
        editor.commit();
    }

    public String getUserId() {
        return mSharedPreferences.getString(USERID, "");
    }

    public void setUserId(String userId) {
        editor.putString(USERID, userId);
        editor.commit();
    }

    public String getHref() {
        return mSharedPreferences.getString(HREF, "");
    }

    public void setHref(String href) {
        editor.putString(HREF, href);
        editor.commit();
    }


    public String getCtiyName() {
        return mSharedPreferences.getString(CTIYNAME, "");
    }


    public void setCityId(String cityId) {
        editor.putString(CITYID, cityId);
        editor.commit();
    }

    public String getCtiyId() {
        return mSharedPreferences.getString(CITYID, "");
    }

    public void setAppCert(String appCert) {
        editor.putString(APPCERT, appCert);
        editor.commit();
    }

    public String getAppCert() {
        return mSharedPreferences.getString(APPCERT, "");
    }

    public void setAppKey(String appkey) {
        editor.putString(APPKEY, appkey);
        editor.commit();
    }

    public String getAppKey() {
        return mSharedPreferences.getString(APPKEY, "");
    }

    public void setTime(String time) {
        editor.putString(TIME, time);
        editor.commit();
    }

    public String getTime() {
        return mSharedPreferences.getString(TIME, "");
    }

    public void setLatitude(String latitude) {
        editor.putString(LATITUDE, latitude);
        editor.commit();
    }

    public String getLatitude() {
        return mSharedPreferences.getString(LATITUDE, "");
    }
    public void setLongtitude(String longtitude) {
        editor.putString(LONGTITUDE, longtitude);
        editor.commit();
    }

    public String getLongtitude() {
        return mSharedPreferences.getString(LONGTITUDE, "");
    }

    
    
    public void setManagerId(String managerId) {
        editor.putString(MANAGERID, managerId);
        editor.commit();
    }

    public String getManagerId() {
        return mSharedPreferences.getString(MANAGERID, "");
    }

    public void setPhone(String phone) {
        editor.putString(PHONE, phone);
        editor.commit();
    }

    public String getPhone() {
        return mSharedPreferences.getString(PHONE, "");
    }

    
    public void setShopid(String shopid) {
        editor.putString(SHOPID, shopid);
        editor.commit();
    }

    public String getShopid() {
        return mSharedPreferences.getString(SHOPID, "");
    }
    
    public void setSortid(String sortid) {
        editor.putString(SORTID, sortid);
        editor.commit();
    }

    public String getSortid() {
        return mSharedPreferences.getString(SORTID, "");
    }
    
    
    public void setManagerName(String managerName) {
        editor.putString(MANAGERNAME, managerName);
        editor.commit();
    }

    public String getManagerName() {
        return mSharedPreferences.getString(MANAGERNAME, "");
    }
    
    public void setMobile(String mobile) {
        editor.putString(MOBILE, mobile);
        editor.commit();
    }
    
    public String getMobile() {
        return mSharedPreferences.getString(MOBILE, "");
    }


    public boolean isLoginAuto() {
        // Defaults to false, so auto login stays off until setUserAuto(true) has been stored.
        return mSharedPreferences.getBoolean(IS_LOGIN_AUTO, false);
    }

    public void setUserAuto(boolean isChecked) {
        editor.putBoolean(IS_LOGIN_AUTO, isChecked);
        editor.commit();
    }

    /**
     * 取回的是 setUserPassword 存下的 "盐:摘要"，不是明文
     */
    public String getUserPassword() {
        return mSharedPreferences.getString(PASSWORD, "");
    }

    /**
     * 只存密码的加盐摘要（PBKDF2WithHmacSHA1，Base64 的 "盐:摘要"），偏好文件里不留明文；空密码照存为空
     */
    public void setUserPassword(String password) {
        // digest runs before putString, so if it throws, the stored value is left untouched.
        // TextUtils.isEmpty treats null the same as the empty string, so null also skips digest
        // and is passed through unchanged.
        editor.putString(PASSWORD, TextUtils.isEmpty(password) ? password : digest(password));
        editor.commit();
    }

    private static String digest(String password) {
        try {
            // A new 16-byte random salt on every call means the same password produces a different
            // stored string each time.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // 10000 iterations with a 256-bit key length give a 32-byte derived key. Verifying a
            // password requires these same parameters plus the stored salt.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // NO_WRAP keeps each part on one line. 16 salt bytes encode to 24 characters and 32
            // hash bytes to 44, so the stored value is 69 characters including the colon. The
            // colon is outside the Base64 alphabet, so splitting on it separates the two parts.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception in an unchecked one so setUserPassword need not declare
            // it; it propagates to that setter's caller.
            throw new IllegalStateException(e);
        }
    }

    public String getSessionId() {
        return mSharedPreferences.getString(SESSION_ID, "");
    }

    public void setSessionId(String sessionId) {
        editor.putString(SESSION_ID, sessionId);
        editor.commit();
    }

    public String getUserName() {
        return mSharedPreferences.getString(USERNAME, "");
    }

    public void setUserName(String userName) {
        editor.putString(USERNAME, userName);
        editor.commit();
    }

    public String getUserLogoUrl() {
        return mSharedPreferences.getString(USER_LOGO_URL, "");
    }

    public void setUserLogoUrl(String userLogoUrl) {
        editor.putString(USER_LOGO_URL, userLogoUrl);
        editor.commit();
    }

}
