/*
 * Fills the three HomeGoodsAdapter.ViewHolder fields of a child row by finding each id in the
 * source view and casting it to the field's type; reset sets them all back to null.
 */
package com.pelvolin.haodian.adapter;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class HomeGoodsAdapter$ViewHolder$$ViewInjector<T extends HomeGoodsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // A missing id makes findRequiredView fail, and the quoted field name goes into its message.
    target.itemVgIndex = finder.castView(finder.findRequiredView(source, R.id.item_vg_index, "field 'itemVgIndex'"), R.id.item_vg_index, "field 'itemVgIndex'");
    target.llGoShop = finder.castView(finder.findRequiredView(source, R.id.ll_go_shop, "field 'llGoShop'"), R.id.ll_go_shop, "field 'llGoShop'");
    target.btnGoShop = finder.castView(finder.findRequiredView(source, R.id.btn_goToShop, "field 'btnGoShop'"), R.id.btn_goToShop, "field 'btnGoShop'");
  }

  @Override
  public void reset(T target) {
    target.itemVgIndex = null;
    target.llGoShop = null;
    target.btnGoShop = null;
  }
}
