/*
 * Binds the four views of one coupon row (amount, end time, scope and the clickable container) to
 * a CouponManagerActivity.MyViewHolder, using the row's item view as the source. Every id is
 * required, so the row layout must define all four; reset clears them again.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class CouponManagerActivity$MyViewHolder$$ViewInjector<T extends CouponManagerActivity.MyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_money, "field 'vMoney'");
    target.vMoney = finder.castView(view, R.id.v_money, "field 'vMoney'");
    view = finder.findRequiredView(source, R.id.valid_time, "field 'validTime'");
    target.validTime = finder.castView(view, R.id.valid_time, "field 'validTime'");
    view = finder.findRequiredView(source, R.id.use_scope, "field 'useScope'");
    target.useScope = finder.castView(view, R.id.use_scope, "field 'useScope'");
    // The container is the view whose clicks select a row and whose background shows the row's
    // status.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void reset(T target) {
    target.vMoney = null;
    target.validTime = null;
    target.useScope = null;
    target.container = null;
  }
}
