/*
 * Binds the header and web view of a CouponActivity to their views by id, and clears both fields
 * again on reset. ButterKnife's findRequiredView throws when a view is absent, so the layout must
 * contain both ids.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class CouponActivity$$ViewInjector<T extends CouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Nulls the bound fields so the target keeps no references to its views.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.webView = null;
  }
}
