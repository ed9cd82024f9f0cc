/*
 * Drives the order detail screen: it titles the header with a back button, prepares the WebView
 * for the given page, exposes a JsonObjectBean to page scripts as "Pelvolin", and installs a
 * client that reports loading and turns in-page links into navigation requests. Links with the
 * pelvolin scheme are matched by host and passed to IOrderInfoListener.onClickCategory together
 * with the activity class to open. The listener then decides how to start that activity. Load
 * progress reaches the same listener as 0, -1 or 1, and every callback null-checks it, so events
 * raised before setListener are dropped.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.CommentActivity;
import com.pelvolin.haodian.activitys.OrderPayActivity;
import com.pelvolin.haodian.activitys.ShopActivity;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.widget.XHeader;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OrderInfoControl extends BaseControl{

    public void setListener(IOrderInfoListener listener)
    {
        this.listener=listener;
    }
    /**
     * Receives both the navigation and the load-state callbacks. It stays null until setListener
     * is called, and each use checks for that.
     */
    private IOrderInfoListener listener;
    public OrderInfoControl(Context context)
    {
        super(context);
    }

    /**
     * Call this once per WebView: every call adds the script bridge again and replaces any earlier
     * WebViewClient.
     */
    public void initWebViewParams(WebView webLocation, String href, XHeader header){
        initHeader(header);
        initWebViewCommon(webLocation,href);
        webLocation.addJavascriptInterface(new JsonObjectBean(),"Pelvolin");
        setWebViewClient(webLocation);
    }

    private void setWebViewClient(final WebView webLocation) {
        webLocation.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(listener!=null)
                    listener.onLoaderStates(0);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(listener!=null)
                    listener.onLoaderStates(-1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True tells the WebView not to load the URL itself. It stays true for tel: links
                // and for every pelvolin link, even one whose host matches none of the branches
                // below, which is then consumed with no callback.
                boolean flag=true;
                if (url.startsWith("tel:")) {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    context.startActivity(intent);
                }else{
                    try {
                        // Matching runs on the decoded form, so an escaped scheme or host still
                        // compares, but the listener is handed the original, still-encoded url.
                        String decodeUrlSrt= URLDecoder.decode(url,"UTF-8");
                        Uri uri=Uri.parse(decodeUrlSrt);
                        CLog.e("OrderList>>>>>>>>>>",decodeUrlSrt);
                        if("pelvolin".equals(uri.getScheme().toLowerCase()))
                        {

                            if("index.shop".equals(uri.getHost()))
                            {
                                if(listener!=null)
                                    listener.onClickCategory(ShopActivity.class,url);

                            }else if("order.evtorder".equals(uri.getHost())){
                                if(listener!=null)
                                    listener.onClickCategory(CommentActivity.class,url);
                            }else if("pay.wating".equals(uri.getHost()))
                            {
                                if(listener!=null)
                                    listener.onClickCategory(OrderPayActivity.class,url);
                            }
                        }else {
                            // Any other scheme, such as http or https, clears the flag, so the
                            // decision passes to openOutside.
                            flag=false;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // A decoding failure is treated like an outside link and also goes to
                        // openOutside.
                        flag=false;
                    }

                }

                // Short-circuit: openOutside runs only when flag is false, and then its result
                // alone decides whether the WebView loads the URL.
                return flag || openOutside(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(listener!=null)
                    listener.onLoaderStates(1);
                // If image loading was off when a page finished, it is switched on here, so images
                // arrive after the text has rendered. Later pages keep it on.
                if(!webLocation.getSettings().getLoadsImagesAutomatically()) {
                    webLocation.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    private void initHeader(XHeader header) {
        header.setTitle("订单详情");
        header.setLeftAsBack(R.drawable.back);
    }

    /**
     * The state codes are 0 when a page starts, -1 on a load error and 1 when a page finishes. A
     * failed load can therefore be followed by 1, because onPageFinished still runs.
     */
    public interface IOrderInfoListener{
        void onClickCategory(Class<?> clz,String url);
        void onLoaderStates(int state);//0正在加载中,-1加载出错，1加载成功

    }
}
