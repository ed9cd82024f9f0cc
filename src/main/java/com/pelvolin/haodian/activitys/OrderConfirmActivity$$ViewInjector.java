/*
 * Binds the header and the WebView of the order-confirmation screen into the activity's fields by
 * resource id, and nulls both again on reset; a missing id makes injection fail.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class OrderConfirmActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.OrderConfirmActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    }

    @Override
    public void reset(T target) {
        target.header = null;
        target.webView = null;
    }
}
