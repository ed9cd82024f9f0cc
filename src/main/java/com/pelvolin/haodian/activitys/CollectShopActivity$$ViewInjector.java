/*
 * Binds CollectShopActivity's header and webView fields to the views with the same ids in its
 * layout. A missing or wrongly typed view makes inject fail, and reset nulls both fields.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class CollectShopActivity$$ViewInjector<T extends CollectShopActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void reset(T target) {
    target.header = null;
    target.webView = null;
  }
}
