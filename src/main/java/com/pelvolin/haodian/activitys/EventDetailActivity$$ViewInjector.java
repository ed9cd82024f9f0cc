/*
 * Fills the webviewContainer and header fields of an EventDetailActivity from the views with ids
 * webViewContainer and header, using ButterKnife's finder; reset nulls both.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class EventDetailActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.EventDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * The layout id is webViewContainer while the field is webviewContainer, and the text passed to
   * the finder uses the field name.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webViewContainer, "field 'webviewContainer'");
    target.webviewContainer = finder.castView(view, R.id.webViewContainer, "field 'webviewContainer'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
  }

  @Override public void reset(T target) {
    target.webviewContainer = null;
    target.header = null;
  }
}
