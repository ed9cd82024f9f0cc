/*
 * Binds the eleven view fields of a ShopGoodsFragment to views looked up by id, and later clears
 * them. inject takes the views from the given source object and stores each one in the matching
 * field after casting it to the field's type. The fragment calls inject through ButterKnife.inject
 * right after it inflates its layout, and calls reset through ButterKnife.reset in onDestroyView.
 * No field may be used before inject runs or after reset runs.
 */
package com.pelvolin.haodian.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ShopGoodsFragment$$ViewInjector<T extends ShopGoodsFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field follows the same two steps. findRequiredView fails if the id is missing from
   * source, and the quoted text names the field in that error. castView then converts the found
   * view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodslist, "field 'goodslist'");
    target.goodslist = finder.castView(view, R.id.goodslist, "field 'goodslist'");
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
    view = finder.findRequiredView(source, R.id.tx_goCart, "field 'txGoCart'");
    target.txGoCart = finder.castView(view, R.id.tx_goCart, "field 'txGoCart'");
    view = finder.findRequiredView(source, R.id.cart_tip_num, "field 'cartTipNum'");
    target.cartTipNum = finder.castView(view, R.id.cart_tip_num, "field 'cartTipNum'");
    view = finder.findRequiredView(source, R.id.cart_go_btn, "field 'cartGoBtn'");
    target.cartGoBtn = finder.castView(view, R.id.cart_go_btn, "field 'cartGoBtn'");
    view = finder.findRequiredView(source, R.id.btn_cart, "field 'btnCart'");
    target.btnCart = finder.castView(view, R.id.btn_cart, "field 'btnCart'");
    view = finder.findRequiredView(source, R.id.cart_price, "field 'cartPrice'");
    target.cartPrice = finder.castView(view, R.id.cart_price, "field 'cartPrice'");
    view = finder.findRequiredView(source, R.id.cart_freightTip, "field 'cartFreightTip'");
    target.cartFreightTip = finder.castView(view, R.id.cart_freightTip, "field 'cartFreightTip'");
    view = finder.findRequiredView(source, R.id.popLay, "field 'popLay'");
    target.popLay = finder.castView(view, R.id.popLay, "field 'popLay'");
    view = finder.findRequiredView(source, R.id.typelist, "field 'typelist'");
    target.typelist = finder.castView(view, R.id.typelist, "field 'typelist'");
    view = finder.findRequiredView(source, R.id.stateview, "field 'stateview'");
    target.stateview = finder.castView(view, R.id.stateview, "field 'stateview'");
  }

  /**
   * Sets every field that inject assigned back to null, so the fragment keeps no references to
   * views that have been destroyed.
   */
  @Override public void reset(T target) {
    target.goodslist = null;
    target.multiview = null;
    target.txGoCart = null;
    target.cartTipNum = null;
    target.cartGoBtn = null;
    target.btnCart = null;
    target.cartPrice = null;
    target.cartFreightTip = null;
    target.popLay = null;
    target.typelist = null;
    target.stateview = null;
  }
}
