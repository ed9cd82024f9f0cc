/*
 * Binds the three views that OrderList1Fragment declares: inject looks up each required id in the
 * source view and casts it to the field's type, and reset clears the same fields so the fragment
 * no longer holds those views once its view is gone.
 */
package com.pelvolin.haodian.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class OrderList1Fragment$$ViewInjector<T extends com.pelvolin.haodian.fragments.OrderList1Fragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xheader, "field 'xheader'");
    target.xheader = finder.castView(view, R.id.xheader, "field 'xheader'");
    view = finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'");
    target.lvOrderList = finder.castView(view, R.id.lv_order_list, "field 'lvOrderList'");
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
  }

  @Override
  public void reset(T target) {
    target.xheader = null;
    target.lvOrderList = null;
    target.multiview = null;
  }
}
