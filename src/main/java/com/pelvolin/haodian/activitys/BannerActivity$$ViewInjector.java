/*
 * Binds BannerActivity's ten view fields to the views with matching ids in its layout, and clears
 * them again. inject looks up each id in source through the finder and casts the view to the
 * field's declared type. reset nulls the same ten fields so the activity no longer holds the
 * views.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class BannerActivity$$ViewInjector<T extends BannerActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required. A missing id fails with the quoted field description, and castView
   * fails the same way when the view is not of the field's type. The layout must therefore contain
   * all ten ids with matching widget classes.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webViewContainer, "field 'webviewContainer'");
    target.webviewContainer = finder.castView(view, R.id.webViewContainer, "field 'webviewContainer'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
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
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.cart_freightTip, "field 'cartFreightTip'");
    target.cartFreightTip = finder.castView(view, R.id.cart_freightTip, "field 'cartFreightTip'");
  }

  /**
   * reset must null exactly the fields that inject sets. A field added to one method and not the
   * other is either left holding a view or never bound.
   */
  @Override public void reset(T target) {
    target.webviewContainer = null;
    target.header = null;
    target.cartTipNum = null;
    target.cartGoBtn = null;
    target.cartPrice = null;
    target.btnCart = null;
    target.popLay = null;
    target.txGoCart = null;
    target.linearLayout2 = null;
    target.cartFreightTip = null;
  }
}
