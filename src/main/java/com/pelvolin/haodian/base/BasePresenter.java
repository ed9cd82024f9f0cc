/*
 * Base Rx presenter that turns a failure into a short Chinese message for the view. Checks run in
 * order and the first matching type wins; JSON parse errors are also logged, and any unmatched
 * type, including a null throwable, yields 数据异常.
 */
package com.pelvolin.haodian.base;

import com.alibaba.fastjson.JSONException;
import com.android.mylibrary.exceptions.NetworkUnknownException;
import com.android.mylibrary.exceptions.ServerErrorException;

import in.srain.cube.util.CLog;

import java.net.UnknownHostException;

import nucleus.presenter.RxPresenter;

public class BasePresenter<View> extends RxPresenter<View> {

    public String getError(Throwable throwable) {
        String error;
        if (throwable instanceof ServerErrorException) {
            error = "服务器异常";
        } else if (throwable instanceof NetworkUnknownException) {
            error = "未知错误";
        } else if(throwable instanceof JSONException){
            CLog.e("数据解析异常", throwable.toString());
            error = "数据解析异常";
        }else if(throwable instanceof UnknownHostException){
            error = "网络连接异常";
        }else{
            error = "数据异常";
        }
        return error;
    }
}
