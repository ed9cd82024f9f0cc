/*
 * Configures the location web view and saves location fixes to preferences. initWebViewParams
 * loads a fixed pelvolin address through the base class's alert-enabled setup and exposes a
 * JsonObjectBean to page scripts as "Pelvolin". It also installs a client that reports start,
 * finish and error to the listener as load states 0, 1 and -1. A link whose decoded scheme is
 * pelvolin is stored as the href and handed to onClickPosition instead of loading. Other links go
 * to openOutside.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.tencent.map.geolocation.TencentLocation;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LocationControl extends BaseControl{

  public LocationControl(Context context) {
    super(context);
  }

  private ILocationListener iLocationListener;

  public void initWebViewParams(WebView webLocation){

    String url="Pelvolin://index.community/?json_params=%22%2522%2522%22";

    initWebViewCommonWithAlert(webLocation,url);

    // Page scripts reach the bean through the global object name "Pelvolin".
    webLocation.addJavascriptInterface(new JsonObjectBean(),"Pelvolin");

    webLocation.setWebViewClient(new WebViewClient(){

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {

        if(iLocationListener!=null){
          iLocationListener.onLoaderStates(0);
        }
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        if(iLocationListener!=null){
          iLocationListener.onLoaderStates(-1);
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean isOpenOhter=false;

        String decodeUrl = null;
        try {
          // The URL is decoded before parsing so that an encoded link can still match the scheme
          // check. The raw, undecoded url is what gets stored and passed on.
          decodeUrl = URLDecoder.decode(url,"UTF-8");

          Uri uri = Uri.parse(decodeUrl);

          CLog.e("decodeUrl>>>>>",uri.toString());

          if ("pelvolin".equals(uri.getScheme().toLowerCase())){

            preferencesUtil.setHref(url);

            if(iLocationListener!=null){
              iLocationListener.onClickPosition(url);
            }
            isOpenOhter=true;
          }

        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }

        // Returning true stops the web view from loading the link. For pelvolin links openOutside
        // is never called. If decoding throws, the flag stays false and openOutside decides.
        return isOpenOhter || openOutside(url);

      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if(iLocationListener!=null){
          iLocationListener.onLoaderStates(1);
        }

      }
    });
  }

  public interface ILocationListener{
    void onClickPosition(String href);
    void onLoaderStates(int states);
  }

  public void onLocationChange(TencentLocation tencentLocation){

    // Coordinates are stored as strings by concatenation, so a latitude of 39.9 is saved as
    // "39.9".
    String latitude=tencentLocation.getLatitude()+"";
    String lontitude=tencentLocation.getLongitude()+"";

    preferencesUtil.setLatitude(latitude);
    preferencesUtil.setLongtitude(lontitude);
  }//onLocationChange

  public void setiLocationListener(ILocationListener iLocationListener) {
    this.iLocationListener = iLocationListener;
  }
}
