/*
 * Binds the header and WebView of OrderPayActivity from its layout. inject looks up each view by
 * id and assigns it to the matching field, and a missing view makes findRequiredView fail with the
 * quoted field name.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class OrderPayActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.OrderPayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Clears both bound fields so the activity no longer holds its views after unbinding.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.webView = null;
  }
}
