package com.pelvolin.haodian.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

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


    public String getJsonParams(String url) {
        String decodeUrl;
        String json_params = null;
        try {
            decodeUrl = URLDecoder.decode(url, "UTF-8");
            json_params = Uri.parse(decodeUrl).getQueryParameter("json_params");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json_params;
    }
}
