/*
 * Binds the list screen's seventeen view fields to views found by id in a source, and clears them
 * again. inject must run before the screen reads any of these fields. Each id is looked up as
 * required and then cast to the field's declared type. reset sets every one of the same fields
 * back to null.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class CommodityListActivity$$ViewInjector<T extends CommodityListActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each found view only until its cast. Each pair of lines below repeats
        // find-then-cast for one field, and the quoted text names that field in the failure
        // message if the view is missing.
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.sort_lay, "field 'sortLay'");
        target.sortLay = finder.castView(view, R.id.sort_lay, "field 'sortLay'");
        view = finder.findRequiredView(source, R.id.text_category, "field 'textCategory'");
        target.textCategory = finder.castView(view, R.id.text_category, "field 'textCategory'");
        view = finder.findRequiredView(source, R.id.text_sort, "field 'textSort'");
        target.textSort = finder.castView(view, R.id.text_sort, "field 'textSort'");
        view = finder.findRequiredView(source, R.id.relay, "field 'relay'");
        target.relay = finder.castView(view, R.id.relay, "field 'relay'");
        // Ids and field names differ here: img_lUpOrDown feeds imgCategory and img_RUpOrDown feeds
        // imgSort. Changing either side of a pair means changing both the layout id and the field
        // it fills.
        view = finder.findRequiredView(source, R.id.img_lUpOrDown, "field 'imgCategory'");
        target.imgCategory = finder.castView(view, R.id.img_lUpOrDown, "field 'imgCategory'");
        view = finder.findRequiredView(source, R.id.img_RUpOrDown, "field 'imgSort'");
        target.imgSort = finder.castView(view, R.id.img_RUpOrDown, "field 'imgSort'");
        view = finder.findRequiredView(source, R.id.btn_cart, "field 'btnCart'");
        target.btnCart = finder.castView(view, R.id.btn_cart, "field 'btnCart'");
        view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
        target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
        view = finder.findRequiredView(source, R.id.cart_tip_num, "field 'cartTipNum'");
        target.cartTipNum = finder.castView(view, R.id.cart_tip_num, "field 'cartTipNum'");
        view = finder.findRequiredView(source, R.id.cart_price, "field 'cartPrice'");
        target.cartPrice = finder.castView(view, R.id.cart_price, "field 'cartPrice'");
        view = finder.findRequiredView(source, R.id.cart_go_btn, "field 'cartGoBtn'");
        target.cartGoBtn = finder.castView(view, R.id.cart_go_btn, "field 'cartGoBtn'");
        view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
        target.imageView3 = finder.castView(view, R.id.imageView3, "field 'imageView3'");
        view = finder.findRequiredView(source, R.id.gridView2, "field 'gridView2'");
        target.gridView2 = finder.castView(view, R.id.gridView2, "field 'gridView2'");
        view = finder.findRequiredView(source, R.id.popLay, "field 'popLay'");
        target.popLay = finder.castView(view, R.id.popLay, "field 'popLay'");
        view = finder.findRequiredView(source, R.id.tx_goCart, "field 'txGoCart'");
        target.txGoCart = finder.castView(view, R.id.tx_goCart, "field 'txGoCart'");
        view = finder.findRequiredView(source, R.id.cart_freightTip, "field 'cartFreightTip'");
        target.cartFreightTip = finder.castView(view, R.id.cart_freightTip, "field 'cartFreightTip'");
    }

    @Override
    public void reset(T target) {

        target.header = null;
        target.sortLay = null;
        target.textCategory = null;
        target.textSort = null;
        target.relay = null;
        target.imgCategory = null;
        target.imgSort = null;
        target.btnCart = null;
        target.multiview = null;
        target.cartTipNum = null;
        target.cartPrice = null;
        target.cartGoBtn = null;
        target.imageView3 = null;
        target.gridView2 = null;
        target.popLay = null;
        target.txGoCart = null;
        target.cartFreightTip = null;
    }
}
