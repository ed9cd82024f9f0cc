/*
 * Binds the three view fields of a ShopCarFragment and clears them again. inject looks up each
 * view by id in the source and casts it into the matching field of the target. reset sets the same
 * three fields to null, so the fragment stops holding views from a torn-down layout.
 */
package com.pelvolin.haodian.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.android.mylibrary.widget.MultiStateView;
import com.android.mylibrary.widget.PinnedHeaderExpandableListView;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

/**
 * 动态生成的类
 */
public class ShopCarFragment$$ViewInjector<T extends ShopCarFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field in ButterKnife's failure message when the id is
    // absent from the inflated layout or the view has the wrong type.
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
