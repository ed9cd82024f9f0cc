/*
 * Binds the single header holder field, the shop container layout, from the source view by id,
 * failing if the id is absent; reset sets it back to null.
 */
package com.pelvolin.haodian.adapter;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class HomeGoodsAdapter$ViewHolder1$$ViewInjector<T extends HomeGoodsAdapter.ViewHolder1> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.homeSortShopLayout = finder.castView(finder.findRequiredView(source, R.id.ll_home_group_shop, "field 'homeSortShopLayout'"), R.id.ll_home_group_shop, "field 'homeSortShopLayout'");
  }

  @Override
  public void reset(T target) {
    target.homeSortShopLayout = null;
  }
}
