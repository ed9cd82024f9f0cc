/*
 * Binds the twelve view fields of the search-results screen to their layout ids, and clears them
 * again. inject looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on target. reset nulls the same twelve fields. Both methods must
 * name the same fields as the @InjectView annotations on SearchGoodActivity.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.R;

public class SearchGoodActivity$$ViewInjector<T extends SearchGoodActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. findRequiredView fails with the quoted field description if the id
   * is not in source, and castView does the same if the view has another type; for example,
   * toolbar_title must be an EditText. The single view local is reused for each pair.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_right_txt, "field 'toolbarRightTxt'");
    target.toolbarRightTxt = finder.castView(view, R.id.toolbar_right_txt, "field 'toolbarRightTxt'");
    view = finder.findRequiredView(source, R.id.relay, "field 'relay'");
    target.relay = finder.castView(view, R.id.relay, "field 'relay'");
    view = finder.findRequiredView(source, R.id.btn_cart, "field 'btnCart'");
    target.btnCart = finder.castView(view, R.id.btn_cart, "field 'btnCart'");
    view = finder.findRequiredView(source, R.id.cart_tip_num, "field 'cartTipNum'");
    target.cartTipNum = finder.castView(view, R.id.cart_tip_num, "field 'cartTipNum'");
    view = finder.findRequiredView(source, R.id.cart_go_btn, "field 'cartGoBtn'");
    target.cartGoBtn = finder.castView(view, R.id.cart_go_btn, "field 'cartGoBtn'");
    view = finder.findRequiredView(source, R.id.cart_price, "field 'cartPrice'");
    target.cartPrice = finder.castView(view, R.id.cart_price, "field 'cartPrice'");
    view = finder.findRequiredView(source, R.id.popLay, "field 'popLay'");
    target.popLay = finder.castView(view, R.id.popLay, "field 'popLay'");
    view = finder.findRequiredView(source, R.id.tx_goCart, "field 'txGoCart'");
    target.txGoCart = finder.castView(view, R.id.tx_goCart, "field 'txGoCart'");
    view = finder.findRequiredView(source, R.id.cart_freightTip, "field 'cartFreightTip'");
    target.cartFreightTip = finder.castView(view, R.id.cart_freightTip, "field 'cartFreightTip'");
  }

  /**
   * Drops every reference that inject set, so the target no longer holds its views. The views
   * themselves are not touched.
   */
  @Override public void reset(T target) {
    target.multiview = null;
    target.toolbarLeftImg = null;
    target.toolbarTitle = null;
    target.toolbarRightTxt = null;
    target.relay = null;
    target.btnCart = null;
    target.cartTipNum = null;
    target.cartGoBtn = null;
    target.cartPrice = null;
    target.popLay = null;
    target.txGoCart = null;
    target.cartFreightTip = null;
  }
}
