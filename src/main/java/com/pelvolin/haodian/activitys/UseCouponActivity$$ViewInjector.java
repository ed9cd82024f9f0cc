/*
 * Binds UseCouponActivity's header and voucher RecyclerView from its layout by id, failing with
 * the field name if either is missing, and reset nulls both fields so the views can be released.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class UseCouponActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.UseCouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.voucher_list, "field 'voucherList'");
    target.voucherList = finder.castView(view, R.id.voucher_list, "field 'voucherList'");
  }

  @Override public void reset(T target) {
    target.header = null;
    target.voucherList = null;
  }
}
