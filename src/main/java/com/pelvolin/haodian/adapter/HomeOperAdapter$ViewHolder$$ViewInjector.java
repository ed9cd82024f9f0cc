/*
 * Looks up the banner ImageView by id in the inflated row and assigns it to the holder; a missing
 * id fails the lookup, and reset nulls the field.
 */
package com.pelvolin.haodian.adapter;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class HomeOperAdapter$ViewHolder$$ViewInjector<T extends HomeOperAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.itemIvShopin = finder.castView(finder.findRequiredView(source, R.id.item_iv_shopin, "field 'itemIvShopin'"), R.id.item_iv_shopin, "field 'itemIvShopin'");
  }

  @Override
  public void reset(T target) {
    target.itemIvShopin = null;
  }
}
