/*
 * Fills ShopCarActivity's three view fields from its layout. inject finds each id as a required
 * view and casts it into the matching field, and reset sets the same fields back to null after
 * unbinding.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class ShopCarActivity$$ViewInjector<T extends ShopCarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails the binding when the id is missing, and its message names the field.
    view = finder.findRequiredView(source, R.id.xheader, "field 'xheader'");
    target.xheader = finder.castView(view, R.id.xheader, "field 'xheader'");
    view = finder.findRequiredView(source, R.id.elv_car_info, "field 'elvCarInfo'");
    target.elvCarInfo = finder.castView(view, R.id.elv_car_info, "field 'elvCarInfo'");
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
  }

  @Override public void reset(T target) {
    target.xheader = null;
    target.elvCarInfo = null;
    target.multiview = null;
  }
}
