/*
 * Binds the header and web view fields of the browsing-history screen to their layout ids, failing
 * with the quoted field name if either is missing or has another type. reset nulls both fields.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class SearchHistoryActivity$$ViewInjector<T extends SearchHistoryActivity> implements ButterKnife.Injector<T> {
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
