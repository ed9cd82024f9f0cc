/*
 * Finds the address TextView by id in the source view and stores it in the holder, failing when
 * the id is missing; reset drops the reference by setting it to null.
 */
package com.pelvolin.haodian.adapter;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class LocationCityAdapter$ViewHolder$$ViewInjector<T extends LocationCityAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.tvLocationAddress = finder.castView(finder.findRequiredView(source, R.id.tv_location_address, "field 'tvLocationAddress'"), R.id.tv_location_address, "field 'tvLocationAddress'");
  }

  @Override
  public void reset(T target) {
    target.tvLocationAddress = null;
  }
}
