/*
 * Fills the header and webView fields of a DeliveryTimeManagementActivity from the views with ids
 * header and webView, using ButterKnife's finder, and clears them again in reset.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class DeliveryTimeManagementActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.DeliveryTimeManagementActivity> implements ButterKnife.Injector<T> {

  /**
   * Both lookups go through findRequiredView, so each id must be present in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
