/*
 * Supplies the page views for a ConvenientBanner of home banners and sends a tap to a screen
 * chosen by the banner's link. createView inflates the page and keeps its ImageView in a field;
 * UpdateUI then loads pic_url into that same field and sets the tap handler, so createView must
 * run before UpdateUI on each holder. On a tap, the link's host and its json_params query value
 * pick the target activity and its extras.
 */
package com.pelvolin.haodian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.BannerActivity;
import com.pelvolin.haodian.activitys.CommodityDetailActivity;
import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.activitys.WebViewActivity;
import com.pelvolin.haodian.bean.HomeResult;
import com.pelvolin.haodian.bean.JsonParamsResult;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * convenientbanner显示的Adapter
 */

public class HomeBannerAdapter implements CBPageAdapter.Holder<HomeResult.DataEntity.BannerEntity> {
    /**
     * Overwritten by each createView call and read by UpdateUI, so they refer to the most recently
     * created page.
     */
    private View view;
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        imageView = (ImageView) view.findViewById(R.id.iv_banner);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeResult.DataEntity.BannerEntity data) {
        Picasso.with(context).load(data.pic_url).into(imageView);
        // The listener captures this page's data, so a tap is routed by that banner's url.
        imageView.setOnClickListener(view -> {
            checkUrl(context,data.url);
        });
    }
    /**
     * Starts mClass with an explicit intent; extras are added only when a bundle is given.
     */
    private void goActivity(Context context,Class<? extends Activity> mClass,Bundle bundle){
        Intent intent = new Intent(context,mClass);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * An empty url or one without json_params does nothing. The host is read from the decoded url,
     * json_params from the original, so it is decoded once. The "active." branch passes on the
     * undecoded original.
     */
    private void checkUrl(Context context,String url){
        if (!TextUtils.isEmpty(url)){

            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run.
            try {
                Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
                String json_params = Uri.parse(url).getQueryParameter("json_params");//json格式的参数
                if(!TextUtils.isEmpty(json_params)){
                    // fastjson maps the json_params text onto JsonParamsResult, whose fields fill
                    // the extras below.
                    JsonParamsResult result = JSON.parseObject(json_params,JsonParamsResult.class);
                    String host = uri.getHost();
                    // The host tests run in order: a host containing "active." wins over the exact
                    // matches "index.shop" and "index.goods", and any other host opens
                    // WebViewActivity with the url and title taken from json_params.
                    if(host.contains("active.")){
                        Bundle bundle = new Bundle();
                        bundle.putString("href",url);
                        bundle.putString("isShowCar",result.showCart);
                        goActivity(context,BannerActivity.class,bundle);
                    }else if("index.shop".equals(host)){
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_id",result.shop_id);
                        goActivity(context,ShopDetailActivity.class,bundle);
                    }else if("index.goods".equals(host)){
                        Bundle bundle = new Bundle();
                        bundle.putString("good_id",result.goods_id);
                        bundle.putString("shop_id",result.shop_id);
                        goActivity(context,CommodityDetailActivity.class,bundle);
                    }else{
                        //其他的都直接用webview链接完全地址处理
                        Bundle bundle = new Bundle();
                        bundle.putString("href",result.url);
                        bundle.putString("title",result.title);
                        goActivity(context,WebViewActivity.class,bundle);
                    }

                }
            } catch (UnsupportedEncodingException e) {
            }

        }
    }

}
