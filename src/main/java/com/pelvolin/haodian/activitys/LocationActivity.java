/*
 * Shows a location page. On creation it asks the Tencent location SDK for GCJ-02 fixes and stops
 * listening after the first callback. A good fix is stored through LocationControl, and the page
 * is then loaded in the web view whatever the outcome. LocationControl reports load states and the
 * tapped position back to this class. A tap opens HomeActivity, posts a NearShopEvent carrying the
 * link and closes this screen. A CommonWebViewError on the event bus reloads the page.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.NearShopEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.LocationControl;
import com.pelvolin.haodian.widget.XHeader;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import de.greenrobot.event.EventBus;

public class LocationActivity extends BaseActivity implements LocationControl.ILocationListener, TencentLocationListener{

  @InjectView(R.id.web_location)
  WebView webLocation;
  @InjectView(R.id.header)
  XHeader header;

  private LocationControl control;

  private TencentLocationManager mLocationManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    header.setTitle("定位");
    registerEventBus(this);

    mLocationManager = TencentLocationManager.getInstance(this);
    // The coordinate type is set before the first request, so every fix arrives in GCJ-02.
    mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
    startLocation();
  }

  public void startLocation(){
    header.showProgressBar();
    TencentLocationRequest request=TencentLocationRequest.create();
    // The interval is 5000 ms, but onLocationChanged removes updates on its first call, so only
    // one fix is ever used.
    request.setInterval(5000);
    mLocationManager.requestLocationUpdates(request,this);
  }

  @Override
  protected void initLoader() {
  }

  @Override
  protected void initControl() {
    control=new LocationControl(this);
    control.setiLocationListener(this);
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_location;
  }

  /**
   * This is delivered on the main thread because of registerEventBus in onCreate. Only
   * CommonWebViewError is acted on, by loading the location page again.
   */
  public void onEventMainThread(CommonBean commonBean){
    if(commonBean instanceof CommonWebViewError){
      control.initWebViewParams(webLocation);
    }
  }

  @Override
  protected void onDestroy() {
    // The event bus and location updates are released before the web view is destroyed, so no
    // callback reaches a destroyed view.
    cancelEventBus(this);

    mLocationManager.removeUpdates(this);
    if (webLocation != null) {
      // Child views are cleared before destroy. The null check covers fields already cleared by
      // the injector's reset.
      webLocation.removeAllViewsInLayout();
      webLocation.destroy();
    }
    super.onDestroy();
  }

  @Override
  public void onClickPosition(String href) {

    // The home screen is started and the chosen link is posted. finish() then removes this screen,
    // so Back does not return to it.
    openActivity(HomeActivity.class,null);

    NearShopEvent event=new NearShopEvent();
    event.url=href;
    event.flag=0;

    EventBus.getDefault().post(event);

    finish();
  }

  @Override
  public void onLoaderStates(int states) {

    // The state codes come from LocationControl's WebViewClient: 0 is page started, 1 is finished,
    // and -1 is an error, which swaps in the bundled 404 page.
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

      webLocation.loadUrl("file:///android_asset/404.html");
      header.hideProgerssBar();
    }
  }

  @Override
  public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {

    header.hideProgerssBar();

    // Both branches stop updates and load the page. Only success saves the coordinates, and they
    // are saved before the page load begins. Failure shows a permission hint instead.
    if(error== TencentLocation.ERROR_OK){
      control.onLocationChange(tencentLocation);
      control.initWebViewParams(webLocation);
      mLocationManager.removeUpdates(this);
    }
    else{

      mLocationManager.removeUpdates(this);
      showToast("定位失败,请确保定位权限打开");

      control.initWebViewParams(webLocation);
    }
  }

  @Override
  public void onStatusUpdate(String name, int status, String desc) {
    // Status 2 is handled as disabled location permission: the spinner is hidden, a toast is shown
    // and the page is loaded without a fix.
    if(status==2){
      header.hideProgerssBar();
      Toast.makeText(this,"定位权限被禁用!",Toast.LENGTH_SHORT).show();
      control.initWebViewParams(webLocation);
    }
  }
}
