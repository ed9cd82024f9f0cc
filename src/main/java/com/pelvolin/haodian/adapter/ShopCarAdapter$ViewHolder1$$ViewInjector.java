/*
 * Binds the shop-name text and the clickable group container of a cart group row to a
 * ShopCarAdapter.ViewHolder1, failing with the quoted field description if either id is missing;
 * reset nulls both fields.
 */
package com.pelvolin.haodian.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class ShopCarAdapter$ViewHolder1$$ViewInjector<T extends ShopCarAdapter.ViewHolder1> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_car_shopName, "field 'tvCarShopName'");
    target.tvCarShopName = finder.castView(view, R.id.tv_car_shopName, "field 'tvCarShopName'");
    view = finder.findRequiredView(source, R.id.ll_car_group, "field 'llGroup'");
    target.llGroup = finder.castView(view, R.id.ll_car_group, "field 'llGroup'");
  }

  @Override public void reset(T target) {
    target.tvCarShopName = null;
    target.llGroup = null;
  }
}
