/*
 * Connects each @InjectView field of CommodityDetailActivity to the view with the matching id in
 * the inflated layout, and later clears those fields. ButterKnife.inject(activity) finds this
 * class by its name and calls inject. Each field is handled in two steps: the view is looked up by
 * id, then cast to the field's declared type. reset undoes every assignment made in inject, so the
 * two methods must cover the same 25 fields.
 */
package com.pelvolin.haodian.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.NonScrollGridView;

/**
 * The type parameter lets one injector serve CommodityDetailActivity and any subclass of it,
 * because every field it writes is declared on that activity.
 */
public class CommodityDetailActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.CommodityDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so an id that is missing from the layout fails the whole injection.
     * The quoted text names the field in that failure message. castView then converts the found
     * View to the field's type, such as ViewPager or MultiStateView, using the same description.
     * Fields are assigned in layout-independent order, and no step depends on an earlier one.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The View returned by findRequiredView is only a holder. It is reused for every lookup,
        // and only the cast result is stored on the target.
        view = finder.findRequiredView(source, R.id.guidePages, "field 'guidePages'");
        target.guidePages = finder.castView(view, R.id.guidePages, "field 'guidePages'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.layout_dian, "field 'layoutDian'");
        target.layoutDian = finder.castView(view, R.id.layout_dian, "field 'layoutDian'");
        view = finder.findRequiredView(source, R.id.commodity_info, "field 'commodityInfo'");
        target.commodityInfo = finder.castView(view, R.id.commodity_info, "field 'commodityInfo'");
        view = finder.findRequiredView(source, R.id.new_price, "field 'newPrice'");
        target.newPrice = finder.castView(view, R.id.new_price, "field 'newPrice'");
        view = finder.findRequiredView(source, R.id.num_text, "field 'numText'");
        target.numText = finder.castView(view, R.id.num_text, "field 'numText'");
        view = finder.findRequiredView(source, R.id.sub_btn, "field 'subBtn'");
        target.subBtn = finder.castView(view, R.id.sub_btn, "field 'subBtn'");
        view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
        target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
        view = finder.findRequiredView(source, R.id.saleOver, "field 'saleOver'");
        target.saleOver = finder.castView(view, R.id.saleOver, "field 'saleOver'");
        view = finder.findRequiredView(source, R.id.specifications, "field 'specifications'");
        target.specifications = finder.castView(view, R.id.specifications, "field 'specifications'");
        view = finder.findRequiredView(source, R.id.gooodsreserve, "field 'gooodsreserve'");
        target.gooodsreserve = finder.castView(view, R.id.gooodsreserve, "field 'gooodsreserve'");
        view = finder.findRequiredView(source, R.id.lay_goShop, "field 'layGoShop'");
        target.layGoShop = finder.castView(view, R.id.lay_goShop, "field 'layGoShop'");
        view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
        target.textView5 = finder.castView(view, R.id.textView5, "field 'textView5'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // MultiStateView comes from the project library and, like NonScrollGridView below, is cast
        // here the same way as the platform widgets.
        view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
        target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.tx_goCart, "field 'txGoCart'");
        target.txGoCart = finder.castView(view, R.id.tx_goCart, "field 'txGoCart'");
        view = finder.findRequiredView(source, R.id.cart_tip_num, "field 'cartTipNum'");
        target.cartTipNum = finder.castView(view, R.id.cart_tip_num, "field 'cartTipNum'");
        view = finder.findRequiredView(source, R.id.cart_go_btn, "field 'cartGoBtn'");
        target.cartGoBtn = finder.castView(view, R.id.cart_go_btn, "field 'cartGoBtn'");
        view = finder.findRequiredView(source, R.id.btn_cart, "field 'btnCart'");
        target.btnCart = finder.castView(view, R.id.btn_cart, "field 'btnCart'");
        view = finder.findRequiredView(source, R.id.cart_price, "field 'cartPrice'");
        target.cartPrice = finder.castView(view, R.id.cart_price, "field 'cartPrice'");
        view = finder.findRequiredView(source, R.id.cart_freightTip, "field 'cartFreightTip'");
        target.cartFreightTip = finder.castView(view, R.id.cart_freightTip, "field 'cartFreightTip'");
        view = finder.findRequiredView(source, R.id.popLay, "field 'popLay'");
        target.popLay = finder.castView(view, R.id.popLay, "field 'popLay'");
    }

    /**
     * Sets each of the 25 fields that inject filled back to null, so the target keeps no
     * references to views once reset runs.
     */
    @Override public void reset(T target) {
        target.guidePages = null;
        target.btnBack = null;
        target.layoutDian = null;
        target.commodityInfo = null;
        target.newPrice = null;
        target.numText = null;
        target.subBtn = null;
        target.addBtn = null;
        target.saleOver = null;
        target.specifications = null;
        target.gooodsreserve = null;
        target.layGoShop = null;
        target.textView5 = null;
        target.imageView2 = null;
        target.gridView = null;
        target.scrollView = null;
        target.multiview = null;
        target.layout = null;
        target.txGoCart = null;
        target.cartTipNum = null;
        target.cartGoBtn = null;
        target.btnCart = null;
        target.cartPrice = null;
        target.cartFreightTip = null;
        target.popLay = null;
    }
}
