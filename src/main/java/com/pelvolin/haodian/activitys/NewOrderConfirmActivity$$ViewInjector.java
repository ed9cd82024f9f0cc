/*
 * Binds the view fields of NewOrderConfirmActivity to the views in its layout, and can clear them
 * again. inject goes through a fixed list of resource ids. For each one it asks the ButterKnife
 * finder to locate the view under the given source, casts it to the field's declared type and
 * stores it on the target. reset sets the same fields back to null. Both lists must cover the same
 * fields, so adding or removing a bound field means editing both methods together with the
 * matching @InjectView annotation in the activity.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class NewOrderConfirmActivity$$ViewInjector<T extends NewOrderConfirmActivity> implements ButterKnife.Injector<T> {
  /**
   * Looks up and assigns each id in turn, reusing one local View for every lookup. Every lookup is
   * required, so if the layout lacks any of these ids ButterKnife throws and the activity cannot
   * finish onCreate. The quoted field description is there to name the failing field in that
   * error. The source is whatever ButterKnife.inject was given, which here is the activity itself.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    // castView converts the found view to the type of the field it is assigned to. A view whose
    // class does not match that type, for example the header id bound to something other than an
    // XHeader, fails at this line rather than at later use.
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.lay_defaultAddress, "field 'layDefaultAddress'");
    target.layDefaultAddress = finder.castView(view, R.id.lay_defaultAddress, "field 'layDefaultAddress'");
    view = finder.findRequiredView(source, R.id.add_image, "field 'addImage'");
    target.addImage = finder.castView(view, R.id.add_image, "field 'addImage'");
    view = finder.findRequiredView(source, R.id.add_address, "field 'addAddress'");
    target.addAddress = finder.castView(view, R.id.add_address, "field 'addAddress'");
    view = finder.findRequiredView(source, R.id.lay_addAddress, "field 'layAddAddress'");
    target.layAddAddress = finder.castView(view, R.id.lay_addAddress, "field 'layAddAddress'");
    view = finder.findRequiredView(source, R.id.pay_style, "field 'payStyle'");
    target.payStyle = finder.castView(view, R.id.pay_style, "field 'payStyle'");
    view = finder.findRequiredView(source, R.id.select_pay, "field 'selectPay'");
    target.selectPay = finder.castView(view, R.id.select_pay, "field 'selectPay'");
    view = finder.findRequiredView(source, R.id.fre_time, "field 'freTime'");
    target.freTime = finder.castView(view, R.id.fre_time, "field 'freTime'");
    view = finder.findRequiredView(source, R.id.select_time, "field 'selectTime'");
    target.selectTime = finder.castView(view, R.id.select_time, "field 'selectTime'");
    view = finder.findRequiredView(source, R.id.select_coupon, "field 'selectCoupon'");
    target.selectCoupon = finder.castView(view, R.id.select_coupon, "field 'selectCoupon'");
    view = finder.findRequiredView(source, R.id.imageView19, "field 'imageView19'");
    target.imageView19 = finder.castView(view, R.id.imageView19, "field 'imageView19'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.lay_goShop, "field 'layGoShop'");
    target.layGoShop = finder.castView(view, R.id.lay_goShop, "field 'layGoShop'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.cart_go_btn, "field 'cartGoBtn'");
    target.cartGoBtn = finder.castView(view, R.id.cart_go_btn, "field 'cartGoBtn'");
    view = finder.findRequiredView(source, R.id.cart_price, "field 'cartPrice'");
    target.cartPrice = finder.castView(view, R.id.cart_price, "field 'cartPrice'");
    view = finder.findRequiredView(source, R.id.cart_freightTip, "field 'cartFreightTip'");
    target.cartFreightTip = finder.castView(view, R.id.cart_freightTip, "field 'cartFreightTip'");
    view = finder.findRequiredView(source, R.id.popLay, "field 'popLay'");
    target.popLay = finder.castView(view, R.id.popLay, "field 'popLay'");
    view = finder.findRequiredView(source, R.id.tx_goCart, "field 'txGoCart'");
    target.txGoCart = finder.castView(view, R.id.tx_goCart, "field 'txGoCart'");
    // multiview is the MultiStateView that the activity switches between its LOADING and CONTENT
    // states.
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
    view = finder.findRequiredView(source, R.id.lay_discount, "field 'layDiscount'");
    target.layDiscount = finder.castView(view, R.id.lay_discount, "field 'layDiscount'");
  }

  /**
   * Drops every reference that inject set, so the target no longer holds its views. After this
   * call, any code that reads these fields gets null.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.layDefaultAddress = null;
    target.addImage = null;
    target.addAddress = null;
    target.layAddAddress = null;
    target.payStyle = null;
    target.selectPay = null;
    target.freTime = null;
    target.selectTime = null;
    target.selectCoupon = null;
    target.imageView19 = null;
    target.editText = null;
    target.shopName = null;
    target.layGoShop = null;
    target.listView2 = null;
    target.scrollView = null;
    target.cartGoBtn = null;
    target.cartPrice = null;
    target.cartFreightTip = null;
    target.popLay = null;
    target.txGoCart = null;
    target.multiview = null;
    target.layDiscount = null;
  }
}
