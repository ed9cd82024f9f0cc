package com.pelvolin.haodian.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

/**
 * Fills itemIvShopin for HomeOperAdapter.ViewHolder; findRequiredView throws if item_home_oper
 * lacks item_iv_shopin.
 */
public class HomeOperAdapter$ViewHolder$$ViewInjector<T extends HomeOperAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.itemIvShopin = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item_iv_shopin, "field 'itemIvShopin'"), R.id.item_iv_shopin, "field 'itemIvShopin'"));
  }

  @Override
  public void reset(T target) {
    target.itemIvShopin = null;
  }
}
