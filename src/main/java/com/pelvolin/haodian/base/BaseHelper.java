/*
 * Holds the static code behind the base classes' shortcuts: building and starting Intents, guarded
 * EventBus registration, short toasts and reading one URL query parameter. It is package-private
 * with a private constructor, so only this package uses it and it is never instantiated.
 */
package com.pelvolin.haodian.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

/**
 * BaseActivity、BasePresentActivity、BaseFragment 共用的方法
 */
class BaseHelper {

    private BaseHelper() {
    }

    static Intent intentOf(Context context, Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(context, pClass);
        // A null bundle simply means no extras.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        return intent;
    }

    static void openActivity(Activity activity, Class<?> pClass, Bundle pBundle) {
        activity.startActivity(intentOf(activity, pClass, pBundle));
    }

    static void openActivityForResult(Activity activity, Class<?> pClass, Bundle pBundle, int requestCode) {
        activity.startActivityForResult(intentOf(activity, pClass, pBundle), requestCode);
    }

    /**
     * 未注册时才注册
     */
    static void registerEventBus(Object subscriber) {
        // The check makes repeated register calls harmless, since EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    static void cancelEventBus(Object subscriber) {
        // Likewise, unregistering a subscriber that is not registered is skipped.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 取链接里 json_params 参数的值（getQueryParameter 只解码一次，值里编码的 & = % + 不会被拆开或改动）
     */
    static String getJsonParams(String url) {
        // Returns null when the URL has no json_params parameter.
        return Uri.parse(url).getQueryParameter("json_params");
    }
}
