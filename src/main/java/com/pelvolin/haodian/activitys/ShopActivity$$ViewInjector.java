/*
 * Binds the five views of the shop screen to ShopActivity's fields: the header, the two tab radio
 * buttons, their radio group and the fragment container. inject looks each one up by id in source
 * and casts it to the field's type, failing with the field name if one is missing. reset nulls all
 * five again so the target stops holding them.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class ShopActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.ShopActivity>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.shopgoods, "field 'shopgoods'");
        target.shopgoods = finder.castView(view, R.id.shopgoods, "field 'shopgoods'");
        view = finder.findRequiredView(source, R.id.shop_detail, "field 'shopDetail'");
        target.shopDetail = finder.castView(view, R.id.shop_detail, "field 'shopDetail'");
        view = finder.findRequiredView(source, R.id.shoptab, "field 'shoptab'");
        target.shoptab = finder.castView(view, R.id.shoptab, "field 'shoptab'");
        view = finder.findRequiredView(source, R.id.shopcontainer, "field 'shopcontainer'");
        target.shopcontainer = finder.castView(view, R.id.shopcontainer, "field 'shopcontainer'");
    }

    @Override public void reset(T target) {
        target.header = null;
        target.shopgoods = null;
        target.shopDetail = null;
        target.shoptab = null;
        target.shopcontainer = null;
    }
}
