/*
 * Base fragment for Nucleus presenter-backed screens, adding helpers to start an activity with
 * optional extras, show a short toast and read the json_params query value. The activity and toast
 * helpers use getActivity(), so they need the fragment attached to an activity.
 */
package com.pelvolin.haodian.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusSupportFragment;

/**
 * 对Android basefragment的封装
 */
public class BasePresentFragment<P extends Presenter> extends NucleusSupportFragment<P> {

    protected void openActivity(Class<? extends Activity> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void showToast(String message){
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }


    /**
     * 取链接里 json_params 参数的值（getQueryParameter 只解码一次，值里编码的 & = % + 不会被拆开或改动）
     */
    public String getJsonParams(String url) {
        return Uri.parse(url).getQueryParameter("json_params");
    }
}
