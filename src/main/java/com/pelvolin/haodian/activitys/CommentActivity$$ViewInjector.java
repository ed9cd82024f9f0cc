/*
 * Binds CommentActivity's header and webView fields by id from its layout. inject fails if either
 * view is missing or of another type, and reset nulls both so the views are not held after
 * unbinding.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class CommentActivity$$ViewInjector<T extends CommentActivity> implements ButterKnife.Injector<T> {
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
