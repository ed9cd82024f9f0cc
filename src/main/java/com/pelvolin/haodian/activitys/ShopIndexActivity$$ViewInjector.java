/*
 * Binds the shop screen's views for ButterKnife. inject finds the required web view and header in
 * the source by id and assigns them to the target's fields. reset sets both fields back to null,
 * so the activity stops holding them.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class ShopIndexActivity$$ViewInjector<T extends ShopIndexActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.header = null;
  }
}
