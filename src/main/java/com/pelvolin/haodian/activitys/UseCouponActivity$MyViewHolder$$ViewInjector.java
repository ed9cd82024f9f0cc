/*
 * Binds a coupon row's three text views and its clickable container from the item view that
 * MyViewHolder passes as source, failing with the field name when an id is missing.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class UseCouponActivity$MyViewHolder$$ViewInjector<T extends com.pelvolin.haodian.activitys.UseCouponActivity.MyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_money, "field 'vMoney'");
    target.vMoney = finder.castView(view, R.id.v_money, "field 'vMoney'");
    view = finder.findRequiredView(source, R.id.valid_time, "field 'validTime'");
    target.validTime = finder.castView(view, R.id.valid_time, "field 'validTime'");
    view = finder.findRequiredView(source, R.id.use_scope, "field 'useScope'");
    target.useScope = finder.castView(view, R.id.use_scope, "field 'useScope'");
    // container must be bound here because the holder's constructor attaches its click listener
    // right after injecting.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clears the same four fields inject set.
   */
  @Override public void reset(T target) {
    target.vMoney = null;
    target.validTime = null;
    target.useScope = null;
    target.container = null;
  }
}
