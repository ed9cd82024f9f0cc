/*
 * Same signing scheme as BaseControl, without a Context or any WebView work: the constructor
 * copies key, secret, city and coordinates from preferences once. Unlike BaseControl, the
 * parameter map is created anew on every init call instead of being cleared, and mParams stays
 * null until initCommon6Params or initCommon6paramsWithSign has run, so commonSign or a put before
 * that throws NullPointerException.
 */
package com.pelvolin.haodian.base;

import com.android.mylibrary.utils.MD5;
import com.android.mylibrary.utils.PreferencesUtil;
import com.pelvolin.haodian.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 父容器
 */
public class BaseLoader {
    public PreferencesUtil preferencesUtil;
    public String appkey;
    public String appSert;
    public String cityId;
    public String latitude;
    public String lontitude;

    public Map<String,String> mParams;
    public SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public BaseLoader() {
        init();
    }

    private void init(){
        preferencesUtil = PreferencesUtil.getInstance(MyApplication.get());
        appkey = preferencesUtil.getAppKey();
        appSert = preferencesUtil.getAppCert();

        cityId = preferencesUtil.getCityId();
        latitude = preferencesUtil.getLatitude();
        lontitude = preferencesUtil.getLongtitude();
    }


    /**
     * 初始化公共的6大参数
     *
     * @param method
     */
    public void initCommon6Params(String method) {
        // A new map per call means a map already handed to a loader is not changed by the next
        // request's parameters.
        mParams = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        mParams.put("method", method);
        mParams.put("timestamp", mFormatter.format(new Date()));
        mParams.put("format", "json");
        mParams.put("appkey", appkey);
        mParams.put("ver", "1.0");
        mParams.put("sign_method", "md5");
    }

    /**
     * Signs immediately; to cover extra parameters, use initCommon6Params, add them, then call
     * commonSign.
     */
    public void initCommon6paramsWithSign(String method){
        mParams = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        mParams.put("method", method);
        mParams.put("timestamp", mFormatter.format(new Date()));
        mParams.put("format", "json");
        mParams.put("appkey", appkey);
        mParams.put("ver", "1.0");
        mParams.put("sign_method", "md5");
        commonSign();
    }

    /**
     * 计算公共的签名
     */
    public void commonSign() {
        // Input is secret, the sorted key/value pairs, then secret; the result is stored under
        // "sign" and only becomes part of the input if commonSign runs again.
        StringBuilder buffer = new StringBuilder();
        buffer.append(appSert);
        Set<String> keySet = mParams.keySet();
        for (String key : keySet) {
            buffer.append(key).append(mParams.get(key));
        }
        buffer.append(appSert);
        String info = MD5.toMd5(buffer.toString().getBytes());
        mParams.put("sign", info);
    }
}
