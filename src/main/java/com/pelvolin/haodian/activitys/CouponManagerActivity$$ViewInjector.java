/*
 * Binds the header and the voucher RecyclerView of a CouponManagerActivity by id, and nulls both
 * on reset. Each lookup is required, so the layout must hold both views.
 */
package com.pelvolin.haodian.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class CouponManagerActivity$$ViewInjector<T extends CouponManagerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.voucher_list, "field 'voucherList'");
    target.voucherList = finder.castView(view, R.id.voucher_list, "field 'voucherList'");
  }

  /**
   * Drops the view references once the target is unbound.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.voucherList = null;
  }
}
