/*
 * Binds the header, the two buttons and the multi-state view of OrderSuccessActivity from its
 * layout by id. Each lookup is required, so a layout without one of these ids fails during inject
 * and names the field it could not fill.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class OrderSuccessActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.OrderSuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.goOrderList, "field 'goOrderList'");
    target.goOrderList = finder.castView(view, R.id.goOrderList, "field 'goOrderList'");
    view = finder.findRequiredView(source, R.id.shareOrder, "field 'shareOrder'");
    target.shareOrder = finder.castView(view, R.id.shareOrder, "field 'shareOrder'");
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
  }

  /**
   * Sets all four bound fields to null so the activity stops referencing its views.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.goOrderList = null;
    target.shareOrder = null;
    target.multiview = null;
  }
}
