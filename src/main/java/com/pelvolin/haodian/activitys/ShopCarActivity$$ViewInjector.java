package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.android.mylibrary.widget.MultiStateView;
import com.android.mylibrary.widget.PinnedHeaderExpandableListView;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

/**
 * Binds the three annotated views by id. Each lookup is required, so a layout missing one of these
 * ids makes inject fail.
 */
public class ShopCarActivity$$ViewInjector<T extends ShopCarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.xheader, "field 'xheader'");
    target.xheader = (XHeader) finder.castView(view, R.id.xheader, "field 'xheader'");
    view = (View) finder.findRequiredView(source, R.id.elv_car_info, "field 'elvCarInfo'");
    target.elvCarInfo = (PinnedHeaderExpandableListView) finder.castView(view, R.id.elv_car_info, "field 'elvCarInfo'");
    view = (View) finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = (MultiStateView) finder.castView(view, R.id.multiview, "field 'multiview'");
  }

  /**
   * Nulls every binding so the views are not held after reset.
   */
  @Override public void reset(T target) {
    target.xheader = null;
    target.elvCarInfo = null;
    target.multiview = null;
  }
}
