/*
 * Fills ShopCategoryActivity's header and webView fields from their layout ids through required
 * lookups, and reset clears both back to null.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class ShopCategoryActivity$$ViewInjector<T extends ShopCategoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Nulling both fields drops the activity's view references once it is unbound.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.webView = null;
  }
}
