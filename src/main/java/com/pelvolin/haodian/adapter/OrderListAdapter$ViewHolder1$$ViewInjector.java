package com.pelvolin.haodian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

/**
 * Binds all twelve goods row fields by id. Every id is required, so the row layout must contain
 * each one, including footer parts that are usually hidden. A missing id fails with an error
 * naming the field.
 */
public class OrderListAdapter$ViewHolder1$$ViewInjector<T extends com.pelvolin.haodian.adapter.OrderListAdapter.ViewHolder1> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = (RelativeLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
        view = (View) finder.findRequiredView(source, R.id.iv_order_img, "field 'ivOrderImg'");
        target.ivOrderImg = (ImageView) finder.castView(view, R.id.iv_order_img, "field 'ivOrderImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
        target.tvOrderName = (TextView) finder.castView(view, R.id.tv_order_name, "field 'tvOrderName'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_unit, "field 'tvOrderUnit'");
        target.tvOrderUnit = (TextView) finder.castView(view, R.id.tv_order_unit, "field 'tvOrderUnit'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = (TextView) finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
        // lineCar and lineCarPadding are typed as plain View, so the found view is assigned
        // without castView.
        target.lineCar = (View) finder.findRequiredView(source, R.id.line_car, "field 'lineCar'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_total, "field 'tvOrderTotal'");
        target.tvOrderTotal = (TextView) finder.castView(view, R.id.tv_order_total, "field 'tvOrderTotal'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_ship, "field 'tvOrderShip'");
        target.tvOrderShip = (TextView) finder.castView(view, R.id.tv_order_ship, "field 'tvOrderShip'");
        view = (View) finder.findRequiredView(source, R.id.ll_order_bottom, "field 'llOrderBottom'");
        target.llOrderBottom = (LinearLayout) finder.castView(view, R.id.ll_order_bottom, "field 'llOrderBottom'");
        view = (View) finder.findRequiredView(source, R.id.ll_order_info, "field 'llOrderInfo'");
        target.llOrderInfo = (LinearLayout) finder.castView(view, R.id.ll_order_info, "field 'llOrderInfo'");
        target.lineCarPadding = (View) finder.findRequiredView(source, R.id.line_car_padding, "field 'lineCarPadding'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_shouhuo, "field 'tvShouHuo'");
        target.tvShouHuo = (TextView) finder.castView(view, R.id.tv_order_shouhuo, "field 'tvShouHuo'");
    }

    /**
     * Clears all twelve references; the holder must be injected again before it is used.
     */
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
