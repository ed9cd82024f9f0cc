/*
 * Binds the three views that AddressManagerActivity reads by field, looking each one up by id in
 * the source and casting it to the field's type. findRequiredView fails when an id is absent
 * instead of leaving the field null. reset nulls the same three fields so the activity no longer
 * holds the views.
 */
package com.pelvolin.haodian.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class AddressManagerActivity$$ViewInjector<T extends AddressManagerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.address, "field 'addressRV'");
    target.addressRV = finder.castView(view, R.id.address, "field 'addressRV'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
  }

  @Override public void reset(T target) {
    target.header = null;
    target.addressRV = null;
    target.swipeRefresh = null;
  }
}
