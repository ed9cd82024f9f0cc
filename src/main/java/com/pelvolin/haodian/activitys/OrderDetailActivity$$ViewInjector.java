/*
 * Binds the seventeen views an OrderDetailActivity needs to its fields by resource id, and clears
 * them again. inject looks up each id in source through the ButterKnife finder and casts the view
 * to the declared type of the field. reset nulls the same seventeen fields so the activity no
 * longer holds the views. The quoted strings only name the field in the message the finder reports
 * when a lookup or cast fails.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView treats an id missing from the layout as an error instead of leaving the field
   * null, so every field below is set once this returns normally.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each lookup; castView then converts it to the field type
    // (XHeader, TextView, ListView, MultiStateView or LinearLayout) without an explicit cast.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.order_sn, "field 'orderSn'");
    target.orderSn = finder.castView(view, R.id.order_sn, "field 'orderSn'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.total_price1, "field 'totalPrice1'");
    target.totalPrice1 = finder.castView(view, R.id.total_price1, "field 'totalPrice1'");
    view = finder.findRequiredView(source, R.id.remarks, "field 'remarks'");
    target.remarks = finder.castView(view, R.id.remarks, "field 'remarks'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
    view = finder.findRequiredView(source, R.id.lay_discount, "field 'layDiscount'");
    target.layDiscount = finder.castView(view, R.id.lay_discount, "field 'layDiscount'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'orderState'");
    target.orderState = finder.castView(view, R.id.order_state, "field 'orderState'");
    view = finder.findRequiredView(source, R.id.order_t1, "field 'orderT1'");
    target.orderT1 = finder.castView(view, R.id.order_t1, "field 'orderT1'");
    view = finder.findRequiredView(source, R.id.order_t2, "field 'orderT2'");
    target.orderT2 = finder.castView(view, R.id.order_t2, "field 'orderT2'");
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same order, so a later access after
   * reset finds null rather than a stale view.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.code = null;
    target.orderSn = null;
    target.orderTime = null;
    target.payType = null;
    target.totalPrice1 = null;
    target.remarks = null;
    target.shopName = null;
    target.listView = null;
    target.multiview = null;
    target.layDiscount = null;
    target.orderState = null;
    target.orderT1 = null;
    target.orderT2 = null;
  }
}
