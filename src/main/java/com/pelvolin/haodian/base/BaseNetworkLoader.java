/*
 * Sends a form POST through OkHttpUtil and reports the outcome only by posting events on the
 * default EventBus, never by a return value. A 200 body is parsed with fastjson into the class
 * given at construction, or into UserInfoImage for file uploads, and the object is posted;
 * failures post a NetWorkErrorCommonBean whose error text comes from string resources. Subscribers
 * therefore listen for both the result type and the error bean. The map given to setParams is read
 * at send time, and the tag ties each request to cancellation.
 */
package com.pelvolin.haodian.base;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.mylibrary.utils.OkHttpUtil;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.UserInfoImage;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import in.srain.cube.util.CLog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public abstract class BaseNetworkLoader<T> {

	private String url;
	private Map<String, String> mMaps;
	private Class<T> mClass;
    private String tag;
    private Context context;
	private static final String TAG = BaseNetworkLoader.class.getSimpleName();

	public BaseNetworkLoader(Context context,Class<T> mClass, String tag, String url) {
		this.mClass = mClass;
		this.url = url;
        this.tag = tag;
		this.context = context;
	}

	/**
	 * Stores the caller's map itself, so changes the caller makes before sending are what goes
	 * out.
	 */
	public void setParams(Map<String, String> mMaps) {
		this.mMaps = mMaps;
	}

	public Map<String, String> getParams() {
		return mMaps;
	}

	/**
	 * 发送请求
	 */
	public void sendNetWorkRequest() {
		OkHttpUtil.sendPostRequest(url, tag, getParams(), new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				// A transport failure, with no response at all, is reported with the network_error
				// text.
				Log.e("aaaaaaa", request.toString() + "\n" + e.toString());
                NetWorkErrorCommonBean netWorkErrorCommonBean = new NetWorkErrorCommonBean();
                netWorkErrorCommonBean.error = context.getResources().getString(R.string.network_error);
        		EventBus.getDefault().post(netWorkErrorCommonBean);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				Log.e("respond", response.toString());
				if (response.code() != 200) {
					// 非 200 的应答体不读，关掉以归还连接
					response.body().close();
				}
				// Only 200 counts as success; other 2xx codes such as 204 fall to the last branch
				// and get the unknown_error text with 204 appended.
				if (response.code() == 200) {
					String resultString = response.body().string();
					// A body fastjson cannot parse into mClass throws here, and no error event is
					// posted for it.
					T result =  JSON.parseObject(resultString, mClass);
					EventBus.getDefault().post(result);

					Log.e(TAG,resultString);
				}else if(response.code() == 404 || response.code() == 500){
					NetWorkErrorCommonBean netWorkErrorCommonBean = new NetWorkErrorCommonBean();
					netWorkErrorCommonBean.error = context.getResources().getString(R.string.server_error);
					EventBus.getDefault().post(netWorkErrorCommonBean);
				} else {
                        NetWorkErrorCommonBean netWorkErrorCommonBean = new NetWorkErrorCommonBean();
                        netWorkErrorCommonBean.error = context.getResources().getString(R.string.unknown_error) + response.code();
                        EventBus.getDefault().post(netWorkErrorCommonBean);
				}
			}
		});
	}

	/**
	 * Uploads file under the form field key with the given fileName alongside the parameters; a
	 * 200 body is always parsed as UserInfoImage, whatever T was given at construction.
	 */
	public void sendFileRequest(File file, String key ,String fileName) {
		OkHttpUtil.sendPostFileRequest(url, tag, file, key, fileName, getParams(), new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				CLog.e("aaaaaaa", request.toString() + "\n" + e.toString());
                NetWorkErrorCommonBean netWorkErrorCommonBean = new NetWorkErrorCommonBean();
                netWorkErrorCommonBean.error = context.getResources().getString(R.string.network_error);
                EventBus.getDefault().post(netWorkErrorCommonBean);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (response.code() != 200) {
					response.body().close();
				}
				if (response.code() == 200) {
					String resultString = response.body().string();
					UserInfoImage result =  JSON.parseObject(resultString, UserInfoImage.class);
					EventBus.getDefault().post(result);
				}else if(response.code() == 404 || response.code() == 500){
					NetWorkErrorCommonBean netWorkErrorCommonBean = new NetWorkErrorCommonBean();
					netWorkErrorCommonBean.error = context.getResources().getString(R.string.server_error);
					EventBus.getDefault().post(netWorkErrorCommonBean);
				} else {
					NetWorkErrorCommonBean netWorkErrorCommonBean = new NetWorkErrorCommonBean();
					netWorkErrorCommonBean.error = context.getResources().getString(R.string.unknown_error) + response.code();
					EventBus.getDefault().post(netWorkErrorCommonBean);
				}
			}
		});
	}
    /**
     * Cancels by the tag passed here, which need not be the tag this loader sends with.
     */
    public void cancleRequest(String tag) {
        OkHttpUtil.cancelRequest(tag);
    }

}
