/*
 * Bridges a WebView page to the app. Each method except getLocation builds a new event object,
 * copies its argument into it when there is one, and posts it on EventBus's default bus, so the
 * subscribers do the real work. getLocation is the only method that reads stored state: it copies
 * the saved latitude, longitude and city name from PreferencesUtil into a JsBean and returns that
 * as JSON. Some callbacks share one event class and are told apart by a tag or flag value. The
 * instance must be built after MyApplication can return its context, because the preferences field
 * is set during construction.
 */
package com.pelvolin.haodian.bean;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.android.mylibrary.utils.PreferencesUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.common.CommonWebViewError;

import de.greenrobot.event.EventBus;

public class JsonObjectBean {

    /**
     * Created once for each bridge instance; getLocation reads from it on every call rather than
     * caching a location.
     */
    PreferencesUtil preferencesUtil = PreferencesUtil.getInstance(MyApplication.get());

    /**
     * android default locationPlace
     *
     * @return 位置信息 JSON
     */
    @JavascriptInterface
    public String getLocation() {
        JsBean jsBean = new JsBean();
        jsBean.lat = preferencesUtil.getLatitude();
        jsBean.lng = preferencesUtil.getLongtitude();
        jsBean.address = preferencesUtil.getCityName();
        // Always an empty string, matching the options shape noted on JsBean; the stored city name
        // travels in address instead.
        jsBean.city = "";
        // fastjson writes the public fields by name, so a stored lat of 39.1 and lng of 117.2 come
        // out as the strings 39.1 and 117.2, and by default a null value is left out of the
        // output.
        return JSON.toJSONString(jsBean);
    }

    /**
     * ShopIndexEvent tag 1 marks checkout, shopFavorite uses 0 and searchGoodsResult uses 2, so
     * subscribers must switch on tag. The page always gets back the fixed string ok, whatever the
     * subscribers do.
     */
    @JavascriptInterface
    public String checkout(String url) {
        ShopIndexEvent event = new ShopIndexEvent();
        event.url = url;
        event.tag = 1;
        EventBus.getDefault().post(event);
        return "ok";
    }

    /**
     * 收藏，取消收藏商品
     *
     * @param url
     */
    @JavascriptInterface
    public void shopFavorite(String url) {
        ShopIndexEvent event = new ShopIndexEvent();
        event.url = url;
        event.tag = 0;
        EventBus.getDefault().post(event);
    }

    /**
     * 添加收货地址
     *
     * @param url */
    @JavascriptInterface
    public void addNewAddressResult(String url) {
        AddressManagerEvent event = new AddressManagerEvent();
        event.url = url;
        // Address tags must stay distinct across this class, because the subscriber has only tag
        // to tell the four address callbacks apart.
        event.tag = 0;
        EventBus.getDefault().post(event);
    }

    /**
     * 编辑收货地址
     *
     * @param url */
    @JavascriptInterface
    public void  editAddress(String url) {
        AddressManagerEvent event = new AddressManagerEvent();
        event.url = url;
        event.tag = 3;
        EventBus.getDefault().post(event);
    }

    /**
     * 收货地址成功后提示
     *
     * @param url */
    @JavascriptInterface
    public void dealAddressResult(String url){
        AddressManagerEvent event = new AddressManagerEvent();
        event.url = url;
        event.tag = 1;
        EventBus.getDefault().post(event);
    }

    /**
     * 附近商商家搜索
     *
     * @param url */
    @JavascriptInterface
    public void searchShopResult(String url) {
        NearShopEvent event = new NearShopEvent();
        event.url = url;
        // 1 is the only NearShopEvent flag value set anywhere in this class.
        event.flag = 1;
        EventBus.getDefault().post(event);
    }

    /**
     * 商品搜素
     * @param url */
    @JavascriptInterface
    public void searchGoodsResult(String url) {
        ShopIndexEvent event = new ShopIndexEvent();
        event.url = url;
        event.tag = 2;
        EventBus.getDefault().post(event);
    }
    /**
     *  选择地址回调
     * @param url */
    @JavascriptInterface
    public void addressSelect(String url) {
        AddressManagerEvent event = new AddressManagerEvent();
        event.url = url;
        event.tag = 2;
        EventBus.getDefault().post(event);
    }
    /**
     *  下单完成回调
     * @param json */
    @JavascriptInterface
    public void checkoutDone(String json) {
        OrderConfirmEvent event = new OrderConfirmEvent();
        // The argument is named json but goes into the url field unchanged.
        event.url = json;
        EventBus.getDefault().post(event);
    }

    /**
     *  评价订单回调
     * @param url */
    @JavascriptInterface
    public void commentOrder(String url) {
        CommentEvent event = new CommentEvent();
        event.url = url;
        EventBus.getDefault().post(event);
    }
    /**
     * 拨打联系人电话
     */
    @JavascriptInterface
    public void getTel(){
        // No argument and no payload; posting the event is the whole signal.
        TelEvent event = new TelEvent();
        EventBus.getDefault().post(event);
    }
    /**
     * 微信支付
     * @param url */
    @JavascriptInterface
    public void pelvoLinWechatPay(String url) {
        // The payment url passes through untouched; nothing here checks it.
        OrderPayEvent event = new OrderPayEvent();
        event.url = url;
        EventBus.getDefault().post(event);
    }
    /**
     * alipay
     * @param url */
    @JavascriptInterface
    public void pelvoLinAliPay(String url) {
        AlipayEvent event = new AlipayEvent();
        event.url = url;
        EventBus.getDefault().post(event);
    }
    /**
     * 继续下单，选择优惠券
     * @param url */
    @JavascriptInterface
    public void selectVoucher(String url) {
        CouponEvent event = new CouponEvent();
        event.url = url;
        EventBus.getDefault().post(event);
    }
    /**
     * 选择优惠券
     * @param id */
    @JavascriptInterface
    public void selectedVoucher(String id) {
        CouponIdEvent event = new CouponIdEvent();
        // The voucher id goes into id, unlike the url-carrying events posted elsewhere in this
        // class.
        event.id = id;
        EventBus.getDefault().post(event);
    }
    /**
     *  继续下单，选择配送时间
     *  @param url */
    @JavascriptInterface
    public void selectDeliveryTime(String url){
        DeliveryTimeEvent event = new DeliveryTimeEvent();
        event.url = url;
        EventBus.getDefault().post(event);
    }
    /**
     * 选择配送时间
     *@param url */
    @JavascriptInterface
    public void selectedDeliveryTime(String url){
        DeliveryTimeManagerEvent event = new DeliveryTimeManagerEvent();
        event.url = url;
        EventBus.getDefault().post(event);
    }
    /**
     * 404错，通知android 隐藏 progressBar
     */
    @JavascriptInterface
    public void reload404(){
        CommonWebViewError event = new CommonWebViewError();
        EventBus.getDefault().post(event);
    }
    /**
     * 添加到购物车
     */
    @JavascriptInterface
    public void addCart(String json){
        // The constructor takes the raw JSON text; parsing it is left to the subscriber.
        BannerEvent event = new BannerEvent(json);
        EventBus.getDefault().post(event);
    }
    /**
     * 商家配送信息
     */
    @JavascriptInterface
    public void get_merchant_delivery(String json){
        BannerShopEvent event = new BannerShopEvent(json);
        EventBus.getDefault().post(event);
    }
    /**
     *选择支付方式
     */
    @JavascriptInterface
    public void  selectPayType(String url){
        // Logged at error level under tag pay before posting; selectedPayType does the same under
        // pay2.
        Log.e("pay",url);
        AlipayStyleEvent event = new AlipayStyleEvent();
        event.url = url;
        EventBus.getDefault().post(event);
    }
    /**
     *选择支付方式
     */
    @JavascriptInterface
    public void  selectedPayType(String url){
        Log.e("pay2",url);
        AlipayManagerEvent event = new AlipayManagerEvent();
        event.url = url;
        EventBus.getDefault().post(event);
    }

}
