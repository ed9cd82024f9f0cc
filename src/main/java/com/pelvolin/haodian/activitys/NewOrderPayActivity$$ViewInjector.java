/*
 * Binds the five views of the order-pay screen into the activity's fields by resource id, and
 * clears them again. inject looks up each id in source and casts it to the field's declared type,
 * and reset nulls the same five fields.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class NewOrderPayActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.NewOrderPayActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming this field when the id is absent from
        // source, so a layout without one of these views stops injection at that view.
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.order_amount, "field 'orderAmount'");
        target.orderAmount = finder.castView(view, R.id.order_amount, "field 'orderAmount'");
        view = finder.findRequiredView(source, R.id.order_sn, "field 'orderSn'");
        target.orderSn = finder.castView(view, R.id.order_sn, "field 'orderSn'");
        view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
        target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
        view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn'");
        target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields drops the activity's references to the views; the fields must not be
        // used again until inject runs again.
        target.header = null;
        target.orderAmount = null;
        target.orderSn = null;
        target.multiview = null;
        target.payBtn = null;
    }
}
