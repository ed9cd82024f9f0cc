/*
 * Hosts a shop's page in a web view. The link arrives as the "href" extra, and each onResume
 * registers on the event bus and loads the page through ShopIndexControl. ShopIndexControl is
 * built in initControl and reports load states and parsed order JSON back here. ShopIndexEvents
 * are routed by tag: 1 fetches order JSON, 0 opens login and 2 opens search with the event's url.
 * The order result then decides between login and order confirmation.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.ShopIndexEvent;
import com.pelvolin.haodian.bean.ShopIndexJsonBean;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.ShopIndexControl;
import com.pelvolin.haodian.widget.XHeader;

public class ShopIndexActivity extends BaseActivity implements ShopIndexControl.IParsonJsonListener{

  @InjectView(R.id.webView)
  WebView webView;
  @InjectView(R.id.header)
  XHeader header;

  private ShopIndexControl shopIndexControl;
  private String url,orderUrl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle=getIntent().getExtras();
    // getExtras returns null when the intent carries no extras, so this screen must be started
    // with a bundle holding "href".
    url=bundle.getString("href");
  }

  @Override
  protected void onResume() {

    // Registration is paired with cancelEventBus in onPause, so events are handled only while the
    // screen is in the foreground.
    registerEventBus(this);
    // The page reloads on every resume, including the return from the login or order screens.
    shopIndexControl.initWebViewParams(url,header);

    super.onResume();
  }

  @Override
  protected void onPause() {
    cancelEventBus(this);
    super.onPause();
  }

  @Override
  protected void initLoader() {

  }

  @Override
  protected void initControl() {

    shopIndexControl=new ShopIndexControl(this,webView);
    shopIndexControl.setParsonJsonListener(this);
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_shop_index;
  }

  public void onEventMainThread(CommonBean commonBean){

    if(commonBean instanceof ShopIndexEvent){

      int tag= ((ShopIndexEvent) commonBean).tag;

      if(1==tag){
        // orderUrl is kept so that getParsonResult can pass it to OrderConfirmActivity once the
        // JSON comes back.
        orderUrl=((ShopIndexEvent) commonBean).url;
        shopIndexControl.parsonOrderJson(orderUrl);
      }
      else if(tag==0){
        openActivity(LoginActivity.class,null);
      }
      else if(2==tag){
        Bundle bundle=new Bundle();
        bundle.putString("href",((ShopIndexEvent) commonBean).url);
        openActivity(SearchGoodsActivity.class,bundle);
      }
    }

    else if(commonBean instanceof CommonWebViewError){

      shopIndexControl.initWebViewParams(url,header);

    }
  }

  @Override
  protected void onDestroy() {

    if (webView != null) {
      webView.removeAllViewsInLayout();
      webView.destroy();
    }

    super.onDestroy();
  }

  @Override
  public void getParsonResult(ShopIndexJsonBean result) {

    String isLogin=result.is_login;

    // An is_login of "0" clears stored preferences and opens login. Any other value, including
    // null, goes to order confirmation with orderUrl.
    if("0".equals(isLogin)){
      shopIndexControl.cleanPrefrence();
      openActivity(LoginActivity.class,null);
    }
    else{
      Bundle bundle=new Bundle();
      bundle.putString("href",orderUrl);
      openActivity(OrderConfirmActivity.class,bundle);
    }
  }

  @Override
  public void onLoaderStates(int states) {
    // The codes match the control's client: 0 is started, 1 is finished, and -1 is an error, which
    // loads the local 404 page.
    if(states==0){
      if(header!=null){
        header.showProgressBar();
      }
    }
    else if(states==1){
      if(header!=null){
        header.hideProgerssBar();
      }
    }
    else if(states==-1){

      webView.loadUrl("file:///android_asset/404.html");
      header.hideProgerssBar();
    }
  }
}
