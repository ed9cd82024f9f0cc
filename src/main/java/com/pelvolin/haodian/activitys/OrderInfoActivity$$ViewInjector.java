/*
 * Binds the header and web view of an OrderInfoActivity by resource id through the ButterKnife
 * finder, reporting an error if either is missing.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class OrderInfoActivity$$ViewInjector<T extends OrderInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Clears the same two fields that inject set.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.webView = null;
  }
}
