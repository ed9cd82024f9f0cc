/*
 * Drives the "my orders" screen, where a WebView and header bound at construction show the order
 * list and an optional header spinner switches between order status pages. initWebViewParams loads
 * the first page, exposes JsonObjectBean to scripts as "Pelvolin" and installs a client. That
 * client reports load state and turns pelvolin links into IOrderListItemListener.onItemClick calls
 * naming the activity to open: order detail, shop detail, comment or payment. initSpinner fills
 * the header spinner, and each selection maps its position through getUrl and reloads the same
 * WebView. Both paths share the webView and header fields.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.pelvolin.haodian.activitys.CommentActivity;
import com.pelvolin.haodian.activitys.OrderInfoActivity;
import com.pelvolin.haodian.activitys.OrderPayActivity;
import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.adapter.SpinnerAdapter;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.widget.XHeader;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 订单列表的逻辑处理
 */
public class OrderListControl extends BaseControl{

    /**
     * Null until setOrderListItemListener is called. Every callback is skipped while it is null.
     */
    private IOrderListItemListener orderListItemListener;
    /**
     * The same WebView serves the first page, the client callbacks and every spinner reload.
     */
    private WebView webView;
    private XHeader header;
    public void setOrderListItemListener(IOrderListItemListener orderListItemListener)
    {
        this.orderListItemListener=orderListItemListener;
    }
    public OrderListControl(Context context,WebView webView,XHeader header)
    {
        super(context);
        this.webView=webView;
        this.header=header;
    }

    /**
     * The header gets only a title here, with no back button, unlike the detail and payment
     * controls.
     */
    public void initWebViewParams(String href){
        header.setTitle("我的订单");
        initWebViewCommon(webView, href);
        webView.addJavascriptInterface(new JsonObjectBean(),"Pelvolin");
        setWebViewClient();
    }
   private void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(orderListItemListener!=null){
                    orderListItemListener.onLoaderStates(0);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(orderListItemListener!=null){
                    orderListItemListener.onLoaderStates(-1);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Stays true for tel: links and for all pelvolin links, including unknown hosts,
                // which are consumed without a callback. False hands the URL to openOutside.
                boolean flag=true;
                // The raw url is logged here and its decoded form below, so both appear in the
                // log.
                CLog.e("orderList>>>>>>>>>>",url);
                if (url.startsWith("tel:")) {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    context.startActivity(intent);
                }else{
                    try {
                        // Decoding first lets an encoded scheme or host still match. The listener
                        // still receives the undecoded url.
                        String decodeUrlSrt= URLDecoder.decode(url,"UTF-8");
                        Uri uri=Uri.parse(decodeUrlSrt);
                        CLog.e("OrderList>>>>>>>>>>",decodeUrlSrt);
                        // Only the scheme is lowercased; each host must equal its literal exactly.
                        if("pelvolin".equals(uri.getScheme().toLowerCase()))
                        {
                            if("order.myorderinfo".equals(uri.getHost()))
                            {
                                if(orderListItemListener!=null)
                                    orderListItemListener.onItemClick(OrderInfoActivity.class, url);
                            }else if("index.shop".equals(uri.getHost()))
                            {
                                // Here index.shop opens ShopDetailActivity, whereas
                                // OrderInfoControl sends the same host to ShopActivity.
                                if(orderListItemListener!=null)
                                    orderListItemListener.onItemClick(ShopDetailActivity.class, url);

                            }else if("order.evtorder".equals(uri.getHost())){
                                if(orderListItemListener!=null)
                                    orderListItemListener.onItemClick(CommentActivity.class,url);
                            }else if("pay.wating".equals(uri.getHost()))
                            {
                                if(orderListItemListener!=null)
                                    orderListItemListener.onItemClick(OrderPayActivity.class,url);
                            }
                        }else {
                            // Non-pelvolin links, such as plain http pages, fall through to
                            // openOutside.
                            flag=false;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // A decoding failure is handled like an outside link.
                        flag=false;
                    }

                }

                // openOutside is reached only when flag is false, and its result then decides
                // whether the WebView loads the URL.
                return flag || openOutside(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(orderListItemListener!=null){
                    orderListItemListener.onLoaderStates(1);
                }
                // The first finished page turns image loading on if it was off, and later pages
                // keep it on.
                if(!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }
    /**
     * State codes: 0 when a page starts, -1 on a load error, 1 when a page finishes. An error can
     * still be followed by 1.
     */
    public interface IOrderListItemListener{
        void onItemClick(Class<?> clz,String url);
        void onLoaderStates(int state);//0正在加载中,-1加载出错，1加载成功

    }
    /**
     * Copies the labels into a list for SpinnerAdapter. An empty array leaves the header without a
     * spinner, and a null array throws before anything is set.
     */
    public void initSpinner(String[] mStringArray) {
        ArrayList<String> ms=new ArrayList<String>();
        for (int i = 0; i < mStringArray.length; i++) {
            ms.add(mStringArray[i]);
        }
        if(ms.size()>0) {
            ArrayAdapter<String> adapter = new SpinnerAdapter(context, ms);
            header.setSpinner(adapter, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For example, picking position 2 loads the status_2 page, and position 0
                    // loads status_all.
                    String newUrl = getUrl(position);
                    // Reloading in the same WebView fires the client callbacks again, so the
                    // listener sees 0 and then 1 for each switch.
                    webView.loadUrl(newUrl);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    // Maps the spinner position to the order status page; unknown positions give ""
    private String getUrl(int position) {
        String newUrl = "";
        // Positions follow the order of the array given to initSpinner. That array must list "all"
        // first, then statuses 1 to 6 in order, or labels and pages will not line up.
        if(0 == position){
             newUrl = "https://app.orders.example/app.php?s=/order/order/status/status_all.html";}
        else if(1 == position){
            newUrl = "https://app.orders.example/app.php?s=/order/order/status/status_1.html";}
        else if(2 == position){
            newUrl = "https://app.orders.example/app.php?s=/order/order/status/status_2.html";}
        else if(3 == position){
            newUrl = "https://app.orders.example/app.php?s=/order/order/status/status_3.html";}
        else if(4 == position){
            newUrl = "https://app.orders.example/app.php?s=/order/order/status/status_4.html";}
        else if(5 == position)
            newUrl = "https://app.orders.example/app.php?s=/order/order/status/status_5.html";
        else if(6 == position)
            newUrl = "https://app.orders.example/app.php?s=/order/order/status/status_6.html";
        return newUrl;
    }


}
