/*
 * Binds the single CheckedTextView with id sortname into a ShopSortAdapter.ViewHolder's sortname
 * field through ButterKnife; reset clears that field to null.
 */
package com.pelvolin.haodian.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class ShopSortAdapter$ViewHolder$$ViewInjector<T extends ShopSortAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sortname, "field 'sortname'");
    target.sortname = finder.castView(view, R.id.sortname, "field 'sortname'");
  }

  @Override public void reset(T target) {
    target.sortname = null;
  }
}
