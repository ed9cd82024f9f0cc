/*
 * Drives a shop page shown in a WebView: it builds the header from JSON carried in the location,
 * exposes a JsonObjectBean to page scripts, and reports page-load progress to an
 * IParsonJsonListener. Links are intercepted: tel: links open the dialer, links whose decoded
 * scheme is pelvolin are kept from loading, and all others go to openOutside. The listener may be
 * set at any time, and every callback skips reporting while it is null. parsonOrderJson reads the
 * same location JSON to build a ShopIndexJsonBean.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.JsonObjectBean;
import com.pelvolin.haodian.bean.ShopIndexJsonBean;
import com.pelvolin.haodian.widget.XHeader;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopIndexControl extends BaseControl {

	private WebView webView;
	/**
	 * Receives load states and parsed beans; stays null until setParsonJsonListener is called.
	 */
	private IParsonJsonListener parsonJsonListener;

	public void setParsonJsonListener(IParsonJsonListener parsonJsonListener) {
		this.parsonJsonListener = parsonJsonListener;
	}

	public ShopIndexControl(Context context, WebView webView) {
		super(context);
		this.webView = webView;
	}

	public void initWebViewParams(String location, XHeader header) {
		initHeader(location, header);
		initWebViewCommon(webView, location);
		// Page scripts reach the bean under the name Pelvolin once a page is loaded after this
		// call.
		webView.addJavascriptInterface(new JsonObjectBean(), "Pelvolin");
		setVebViewClient(webView);
	}

	private void setVebViewClient(final WebView webLocation) {
		webLocation.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Load states are 0 when a page starts, 1 when it finishes and -1 on a load error.
				if (parsonJsonListener != null) {
					parsonJsonListener.onLoaderStates(0);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean flag = false;
				if (url.startsWith("tel:")) {
					// 如果是以tel开头的url，
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					context.startActivity(intent);
					flag = true;
				} else {
					try {
						// The scheme is read from the decoded url, but openOutside below still
						// gets the raw one; an encoding failure just leaves flag false.
						String decodeUrl = URLDecoder.decode(url, "UTF-8");
						Uri uri = Uri.parse(decodeUrl);
						CLog.e("decodeUrl>>>>>", uri.toString());
						if ("pelvolin".equals(uri.getScheme().toLowerCase())) {
							flag = true;
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				// Short-circuit: openOutside runs only when neither check claimed the url, and its
				// result then decides the override.
				return flag || openOutside(url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (parsonJsonListener != null) {
					parsonJsonListener.onLoaderStates(-1);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (parsonJsonListener != null) {
					parsonJsonListener.onLoaderStates(1);
				}
				// Image loading is switched on once a page has finished if it was off, so later
				// pages load images at once.
				if (!webLocation.getSettings().getLoadsImagesAutomatically()) {
					webLocation.getSettings().setLoadsImagesAutomatically(true);
				}
			}
		});
	}

	public void cleanPrefrence() {
		preferencesUtil.setUserId("");
		preferencesUtil.setUserNickName("");
		preferencesUtil.setUserLogoUrl("");
		preferencesUtil.setMobile("");
	}

	/**
	 * If no listener is set, the parsed bean is dropped.
	 */
	public void parsonOrderJson(String location) {
		String jsonParams = getJsonParams(location);
		ShopIndexJsonBean shopIndexJsonBean = JSON.parseObject(jsonParams,
				ShopIndexJsonBean.class);
		if (parsonJsonListener != null) {
			parsonJsonListener.getParsonResult(shopIndexJsonBean);
		}
	}

	private void initHeader(String location, XHeader header) {
		try {
			String jsonParams = getJsonParams(location);
			JSONObject jsonObject = new JSONObject(jsonParams);
			String title;
			// A missing shop_name and malformed JSON both fall back to the same placeholder title.
			if (jsonObject.has("shop_name")) {
				title = jsonObject.getString("shop_name");
			} else {
				title = "无法获取";
			}
			initHeaderTitile(header, title);
		} catch (JSONException e) {
			initHeaderTitile(header, "无法获取");
		}
	}

	private void initHeaderTitile(XHeader header, String title) {
		header.setLeftAsBack(R.drawable.back);
		header.setTitle(title, new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		header.setRight(R.drawable.icon_search, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search icon calls searchGoods() defined by the loaded page; no native search
				// runs.
				webView.loadUrl("javascript:searchGoods()");
			}
		});
	}

	public interface IParsonJsonListener {
		void onLoaderStates(int state);

		void getParsonResult(ShopIndexJsonBean bean);
	}
}
