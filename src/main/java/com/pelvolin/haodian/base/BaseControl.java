/*
 * Shared base for controller objects that sign API requests and prepare WebViews. On construction
 * it copies the app key, secret, city and coordinates out of the shared preferences, and later
 * calls use those copies, so values saved afterwards are not seen by an existing instance. Request
 * parameters go into one sorted map that initCommon6Params clears and refills; commonSign then
 * walks it in key order and adds an MD5 "sign" entry, so it must run after every other parameter
 * is in place. The WebView helpers apply common settings, then either load the location page with
 * signed headers or post JSON bytes.
 */
package com.pelvolin.haodian.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.mylibrary.utils.MD5;
import com.android.mylibrary.utils.PreferencesUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.api.ApiConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.util.EncodingUtils;

public abstract class BaseControl {

    public Context context;
    public PreferencesUtil preferencesUtil;
    public String appkey;
    public String appSert;
    public String cityId;
    public String latitude;
    public String lontitude;
    public SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Sorted by natural String order, so commonSign always concatenates keys in the same order,
     * e.g. appkey, format, method, sign_method, timestamp, ver for the six common parameters.
     */
    public Map<String,String> mParams = new TreeMap<>((o1, o2) -> o1.compareTo(o2));

    public BaseControl(Context context) {
            this.context = context;
        init();
    }

    private void init(){
        // Preferences come from the application context, not from the context passed to the
        // constructor.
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
        // Clearing first drops every parameter and any sign left from an earlier request on this
        // same instance before the new set is built.
        mParams.clear();
        mParams.put("method", method);
        mParams.put("timestamp", mFormatter.format(new Date()));
        mParams.put("format", "json");
        mParams.put("appkey", appkey);
        mParams.put("ver", "1.0");
        mParams.put("sign_method", "md5");
    }

    /**
     * Same six parameters as initCommon6Params, but signed at once; anything the caller puts into
     * mParams afterwards is not covered by the sign, so use initCommon6Params and call commonSign
     * later when more parameters follow.
     */
    public void initCommon6paramsWithSign(String method){
        mParams.clear();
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
        // The hashed text is secret, then each key followed by its value in sorted key order, then
        // secret again; e.g. with secret S and only method=m and ver=1.0 it is "Smethodmver1.0S".
        StringBuilder buffer = new StringBuilder();
        buffer.append(appSert);
        Set<String> keySet = mParams.keySet();
        // A "sign" entry already in the map is walked like any other key, so calling commonSign
        // twice hashes over the previous sign.
        for (String key : keySet) {
            buffer.append(key).append(mParams.get(key));
        }
        buffer.append(appSert);
        // getBytes uses the platform default charset, so the hash covers the values as encoded by
        // that charset.
        String info = MD5.toMd5(buffer.toString().getBytes());
        mParams.put("sign", info);
    }

    /**
     * Loads the location page with signed headers, then lets scripts open windows and answers
     * every geolocation prompt by granting it without retaining the choice.
     */
    public void initWebViewCommonWithAlert(WebView webLocation,String href){
        initWebViewCommon(webLocation,href);
        webLocation.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webLocation.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    /**
     * Unlike initWebViewCommon, this posts json as UTF-8 bytes to the given url and sends none of
     * the signed headers.
     */
    public void initWevViewPostCommon(WebView webLocation,String url,String json){
        initWebView(webLocation);
        webLocation.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webLocation.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        webLocation.postUrl(url, EncodingUtils.getBytes(json, "UTF-8"));
    }

    /**
     * Always loads ApiConfig.LOCATIONURL; href reaches the server only as the "paramter" header
     * built by initHeaders.
     */
    public void initWebViewCommon(WebView webLocation,String href){
        initWebView(webLocation);
        Map<String,String> heads = initHeaders(href);
        webLocation.loadUrl(ApiConfig.LOCATIONURL,heads);
    }

    /**
     * SIGN is the MD5 of secret + appkey + noise + time + secret, where noise is the current epoch
     * milliseconds as text and time the formatted clock; both are also sent as the NOISE and
     * SIGNTIME headers.
     */
    private Map<String,String> initHeaders(String href){
        Map<String,String> mheads = new HashMap<>();
        String time = mFormatter.format(new Date());
        String noise = ""+System.currentTimeMillis();
        String info = appSert + appkey + noise+time+appSert;
        String md5 = MD5.toMd5(info.getBytes());
        mheads.put("SIGN",md5);
        mheads.put("NOISE",noise);
        mheads.put("SIGNTIME",time);
        mheads.put("paramter",href);
        return mheads;
    }

    /**
     * The bundle is optional; with null the activity starts without extras, and the context passed
     * here, not the field, starts it.
     */
    public void openActivity(Context context, Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(context, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        context.startActivity(intent);
    }
    /**
     * 取链接里 json_params 参数的值（getQueryParameter 只解码一次，值里编码的 & = % + 不会被拆开或改动）
     */
    public String getJsonParams(String url) {
        return Uri.parse(url).getQueryParameter("json_params");
    }

    /**
     * 站外的链接交给浏览器打开，不在挂着 Pelvolin 接口的 WebView 里加载；只有应用自己的 https 页面
     * （ApiConfig.BASE_SERVER 与订单页的主机）留在 WebView 里。返回 true 表示已交给浏览器。
     */
    public boolean openOutside(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if ("https".equals(uri.getScheme()) && (Uri.parse(ApiConfig.BASE_SERVER).getHost().equals(host) || "app.orders.example".equals(host))) {
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    public void showToast(String message){
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webLocation){
        // Replaces the default user agent entirely with one carrying the app key and the device
        // SDK level.
        webLocation.getSettings().setUserAgentString("PelvolinClient v1.1 C" + appkey + " android " + Build.VERSION.SDK_INT);
        //支持Javascript
        webLocation.getSettings().setJavaScriptEnabled(true);
        webLocation.setHorizontalScrollBarEnabled(false);//水平不显示

        webLocation.setVerticalScrollBarEnabled(false); //垂直不显示
        webLocation.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webLocation.getSettings().setGeolocationEnabled(true);
        webLocation.getSettings().setDomStorageEnabled(true);

        webLocation.getSettings().setPluginState(WebSettings.PluginState.ON);
        webLocation.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Image auto-loading is on from KitKat up and off below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webLocation.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webLocation.getSettings().setLoadsImagesAutomatically(false);
        }
        webLocation.getSettings().setUseWideViewPort( true );
        webLocation.getSettings().setLoadWithOverviewMode( true );

    }
}
