/*
 * Binds the twelve views of an order list child row to the fields of OrderListAdapter.ViewHolder1
 * in one pass, and reset clears every one of those fields. ButterKnife.inject in the holder
 * constructor runs this once per newly inflated row. Each id here must therefore exist in that row
 * layout, or the lookup fails and the row cannot be built.
 */
package com.pelvolin.haodian.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class OrderListAdapter$ViewHolder1$$ViewInjector<T extends com.pelvolin.haodian.adapter.OrderListAdapter.ViewHolder1> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // rootView is the row layout's view with this id, which OrderListAdapter uses as the click
        // target for the whole goods row.
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.iv_order_img, "field 'ivOrderImg'");
        target.ivOrderImg = finder.castView(view, R.id.iv_order_img, "field 'ivOrderImg'");
        view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
        target.tvOrderName = finder.castView(view, R.id.tv_order_name, "field 'tvOrderName'");
        view = finder.findRequiredView(source, R.id.tv_order_unit, "field 'tvOrderUnit'");
        target.tvOrderUnit = finder.castView(view, R.id.tv_order_unit, "field 'tvOrderUnit'");
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
        // lineCar is declared as a plain View, so the found view is assigned directly with no
        // castView step. lineCarPadding below is handled the same way.
        target.lineCar = finder.findRequiredView(source, R.id.line_car, "field 'lineCar'");
        view = finder.findRequiredView(source, R.id.tv_order_total, "field 'tvOrderTotal'");
        target.tvOrderTotal = finder.castView(view, R.id.tv_order_total, "field 'tvOrderTotal'");
        view = finder.findRequiredView(source, R.id.tv_order_ship, "field 'tvOrderShip'");
        target.tvOrderShip = finder.castView(view, R.id.tv_order_ship, "field 'tvOrderShip'");
        view = finder.findRequiredView(source, R.id.ll_order_bottom, "field 'llOrderBottom'");
        target.llOrderBottom = finder.castView(view, R.id.ll_order_bottom, "field 'llOrderBottom'");
        view = finder.findRequiredView(source, R.id.ll_order_info, "field 'llOrderInfo'");
        target.llOrderInfo = finder.castView(view, R.id.ll_order_info, "field 'llOrderInfo'");
        target.lineCarPadding = finder.findRequiredView(source, R.id.line_car_padding, "field 'lineCarPadding'");
        view = finder.findRequiredView(source, R.id.tv_order_shouhuo, "field 'tvShouHuo'");
        target.tvShouHuo = finder.castView(view, R.id.tv_order_shouhuo, "field 'tvShouHuo'");
    }

    @Override
    public void reset(T target) {
        target.rootView = null;
        target.ivOrderImg = null;
        target.tvOrderName = null;
        target.tvOrderUnit = null;
        target.tvOrderNum = null;
        target.lineCar = null;
        target.tvOrderTotal = null;
        target.tvOrderShip = null;
        target.llOrderBottom = null;
        target.llOrderInfo = null;
        target.lineCarPadding = null;
        target.tvShouHuo = null;
    }
}
