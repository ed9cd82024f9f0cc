/*
 * Binds PayModeActivity's radio group, header and confirm button by id. The radio group comes from
 * R.id.pay_style, so the field name and the id differ. Any missing view makes inject fail.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class PayModeActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.PayModeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_style, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.pay_style, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
  }

  /**
   * Nulls the three bound fields after unbinding.
   */
  @Override public void reset(T target) {
    target.radioGroup = null;
    target.header = null;
    target.ok = null;
  }
}
