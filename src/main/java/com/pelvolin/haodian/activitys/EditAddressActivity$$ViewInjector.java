/*
 * Fills the header and webView fields of an EditAddressActivity from the views with those ids
 * through ButterKnife's finder; reset nulls both.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class EditAddressActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.EditAddressActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView is used for both, so a layout lacking either id fails here rather than
   * leaving a null field.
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
