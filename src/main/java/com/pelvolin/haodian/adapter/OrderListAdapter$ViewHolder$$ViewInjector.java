/*
 * Binds the three views of an order list group row to the matching fields of
 * OrderListAdapter.ViewHolder. inject looks up each id in the source view and casts the view to
 * the field's type. reset sets the same fields back to null.
 */
package com.pelvolin.haodian.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class OrderListAdapter$ViewHolder$$ViewInjector<T extends com.pelvolin.haodian.adapter.OrderListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps. findRequiredView fails with the quoted field description
        // when the layout lacks the id, and castView then checks the found view against the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.tv_order_shopName, "field 'tvOrderShopName'");
        target.tvOrderShopName = finder.castView(view, R.id.tv_order_shopName, "field 'tvOrderShopName'");
        view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        view = finder.findRequiredView(source, R.id.ll_order_container, "field 'llOrderContainer'");
        target.llOrderContainer = finder.castView(view, R.id.ll_order_container, "field 'llOrderContainer'");
    }

    @Override
    public void reset(T target) {
        target.tvOrderShopName = null;
        target.tvOrderType = null;
        target.llOrderContainer = null;
    }
}
