/*
 * Binds the eight views that WebViewActivity marks with @InjectView and clears them again on
 * reset. Each one is found by id in the inflated layout and cast to the field's declared type.
 * Every lookup is required, so a layout missing any of these ids makes inject throw, and the
 * quoted field name appears in the error.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

// Generated code from Butter Knife. Do not modify!
public class WebViewActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.WebViewActivity> implements ButterKnife.Injector<T> {
  /**
   * Binds one field at a time, in declaration order. The finder searches source for the view, and
   * castView checks it against the field type, so a layout widget of the wrong class fails here
   * rather than at first use.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.webViewContainer, "field 'webViewContainer'");
    target.webViewContainer = finder.castView(view, R.id.webViewContainer, "field 'webViewContainer'");
    view = finder.findRequiredView(source, R.id.cart_tip_num, "field 'cartTipNum'");
    target.cartTipNum = finder.castView(view, R.id.cart_tip_num, "field 'cartTipNum'");
    view = finder.findRequiredView(source, R.id.cart_go_btn, "field 'cartGoBtn'");
    target.cartGoBtn = finder.castView(view, R.id.cart_go_btn, "field 'cartGoBtn'");
    view = finder.findRequiredView(source, R.id.cart_price, "field 'cartPrice'");
    target.cartPrice = finder.castView(view, R.id.cart_price, "field 'cartPrice'");
    view = finder.findRequiredView(source, R.id.btn_cart, "field 'btnCart'");
    target.btnCart = finder.castView(view, R.id.btn_cart, "field 'btnCart'");
    view = finder.findRequiredView(source, R.id.popLay, "field 'popLay'");
    target.popLay = finder.castView(view, R.id.popLay, "field 'popLay'");
    view = finder.findRequiredView(source, R.id.tx_goCart, "field 'txGoCart'");
    target.txGoCart = finder.castView(view, R.id.tx_goCart, "field 'txGoCart'");
  }

  /**
   * Nulls every bound field so the target no longer references the layout's views; code that reads
   * these fields after reset gets null.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.webViewContainer = null;
    target.cartTipNum = null;
    target.cartGoBtn = null;
    target.cartPrice = null;
    target.btnCart = null;
    target.popLay = null;
    target.txGoCart = null;
  }
}
