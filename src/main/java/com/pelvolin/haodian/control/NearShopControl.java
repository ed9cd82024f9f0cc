/*
 * Drives the nearby-shops web page and its header. initWebViewParams loads the given URL through
 * the base setup and exposes JsonObjectBean to scripts as "Pelvolin". It also installs a client
 * that reports load states 0, 1 and -1 and maps pelvolin links by host to the screen to open.
 * initHeader takes an "area" from the URL's JSON params as the title, which opens LocationActivity
 * when tapped. It also wires the search icon to the page's searchShop script. The web view passed
 * to the constructor is shared by all of these steps.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.BannerActivity;
import com.pelvolin.haodian.activitys.LocationActivity;
import com.pelvolin.haodian.activitys.ShopCategoryActivity;
import com.pelvolin.haodian.activitys.ShopIndexActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.widget.XHeader;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边超市
 */
public class NearShopControl extends BaseControl{

  /**
   * This single view is used for loading, the client and the search button's script call.
   */
  private WebView webView;
  /**
   * May be null; every callback checks it first, so without a listener the links are consumed and
   * nothing opens.
   */
  private ILocationListener iLocationListener;

  public NearShopControl(Context context,WebView webView) {
    super(context);
    this.webView=webView;
  }


  public void setiLocationListener(ILocationListener iLocationListener) {
    this.iLocationListener = iLocationListener;
  }

  public void initWebViewParams(String url){
    initWebViewCommon(webView,url);
    webView.addJavascriptInterface(new JsonObjectBean(),"Pelvolin");
    setWebViewClient();
  }

  private void setWebViewClient(){
    webView.setWebViewClient(new WebViewClient(){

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
          // Decoding happens before parsing so that encoded scheme and host parts still match. The
          // listener always receives the original url.
          decodeUrl = URLDecoder.decode(url,"UTF-8");

          Uri uri = Uri.parse(decodeUrl);

          CLog.e("nearShop>>>>>>>>>>",decodeUrl);

          if ("pelvolin".equals(uri.getScheme().toLowerCase())){

            if("active.index".equals(uri.getHost())){

              if(iLocationListener!=null){
                iLocationListener.onClickLocation(BannerActivity.class,url);
              }
            }
            else if("index.shop".equals(uri.getHost())){

              if(iLocationListener!=null){
                iLocationListener.onClickLocation(ShopIndexActivity.class,url);
              }
            }else if("index.categoryshop".equals(uri.getHost())){

              if(iLocationListener!=null){
                iLocationListener.onClickLocation(ShopCategoryActivity.class,url);
              }
            }
            else if("index.water".equals(uri.getHost())){

              if(iLocationListener!=null){
                iLocationListener.onClickLocation(ShopCategoryActivity.class,url);
              }
            }
            else if("active.barbecue".equals(uri.getHost())){
              if(iLocationListener!=null){
                iLocationListener.onClickLocation(BannerActivity.class,url);
              }
            }

            isOpenOhter=true;
          }

        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        // true keeps the link out of the web view. Non-pelvolin links, and links whose decoding
        // throws, are left to openOutside.
        return isOpenOhter || openOutside(url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if(iLocationListener!=null){
          iLocationListener.onLoaderStates(1);
        }

        // If automatic image loading was off during the load, it is switched on once the page has
        // finished. It is only changed when it is off.
        if(!webView.getSettings().getLoadsImagesAutomatically()){
          webView.getSettings().setLoadsImagesAutomatically(true);
        }
      }

    });
  }

  public void initHeader(String url,XHeader header){

    // The JSON comes from the URL through getJsonParams. A missing "area" key and unparsable JSON
    // both produce the fallback title "无法获取".
    String json=getJsonParams(url);

    try {
      JSONObject object=new JSONObject(json);

      String area;

      if(object.has("area")){
        area=object.getString("area");
      }
      else{
        area="无法获取";
      }

      initHeaderTitile(header,area);

    } catch (JSONException e) {

      initHeaderTitile(header,"无法获取");
    }

  }

  private void initHeaderTitile(XHeader header,String area){
    // Tapping the title opens LocationActivity with the control's stored context and no extras.
    header.setTitleWithIcon(area, new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        openActivity(context, LocationActivity.class,null);
      }
    });

    header.setRight(R.drawable.icon_search, new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // The search icon runs the page's own searchShop function, so it only works once a page
        // defining that function is loaded.
        webView.loadUrl("javascript:searchShop()");
      }
    });
  }

  /**
   * onClickLocation receives the activity class chosen by host together with the raw href.
   * loaderState uses 0 for started, 1 for finished and -1 for error.
   */
  public interface ILocationListener{

    void onClickLocation(Class<?> toClass, String href);
    void onLoaderStates(int loaderState);
  }

}
