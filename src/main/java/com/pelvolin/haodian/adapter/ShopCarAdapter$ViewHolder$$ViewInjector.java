/*
 * Binds the twelve views of a cart goods row to the matching fields of a
 * ShopCarAdapter.ViewHolder, and unbinds them again. inject looks up each view by resource id in
 * source and casts it to the type the field declares. reset sets every field back to null so the
 * holder no longer refers to the views. The holder's constructor calls ButterKnife.inject, which
 * runs this inject.
 */
package com.pelvolin.haodian.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class ShopCarAdapter$ViewHolder$$ViewInjector<T extends ShopCarAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every view here is required: findRequiredView fails with the quoted field description when
   * source has no view with that id, so a layout missing any of these ids cannot be bound. The
   * string argument is used only for that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_car_img, "field 'ivCarImg'");
    target.ivCarImg = finder.castView(view, R.id.iv_car_img, "field 'ivCarImg'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tvCarName'");
    target.tvCarName = finder.castView(view, R.id.tv_car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.tv_car_price, "field 'tvCarPrice'");
    target.tvCarPrice = finder.castView(view, R.id.tv_car_price, "field 'tvCarPrice'");
    view = finder.findRequiredView(source, R.id.btn_car_sum, "field 'btnCarSum'");
    target.btnCarSum = finder.castView(view, R.id.btn_car_sum, "field 'btnCarSum'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.btn_car_plu, "field 'btnCarPlu'");
    target.btnCarPlu = finder.castView(view, R.id.btn_car_plu, "field 'btnCarPlu'");
    // lineCar is declared as a plain View, so the found view is assigned directly without
    // castView; the same holds for lineCarPadding below.
    view = finder.findRequiredView(source, R.id.line_car, "field 'lineCar'");
    target.lineCar = view;
    view = finder.findRequiredView(source, R.id.tv_car_total, "field 'tvCarTotal'");
    target.tvCarTotal = finder.castView(view, R.id.tv_car_total, "field 'tvCarTotal'");
    view = finder.findRequiredView(source, R.id.tv_car_yunfei, "field 'tvCarYunfei'");
    target.tvCarYunfei = finder.castView(view, R.id.tv_car_yunfei, "field 'tvCarYunfei'");
    view = finder.findRequiredView(source, R.id.btn_car_pay, "field 'btnCarPay'");
    target.btnCarPay = finder.castView(view, R.id.btn_car_pay, "field 'btnCarPay'");
    view = finder.findRequiredView(source, R.id.ll_pay_container, "field 'llPayContainer'");
    target.llPayContainer = finder.castView(view, R.id.ll_pay_container, "field 'llPayContainer'");
    view = finder.findRequiredView(source, R.id.line_car_padding, "field 'lineCarPadding'");
    target.lineCarPadding = view;
  }

  /**
   * Nulls exactly the fields that inject set, so inject must run again before the holder's views
   * are used.
   */
  @Override public void reset(T target) {
    target.ivCarImg = null;
    target.tvCarName = null;
    target.tvCarPrice = null;
    target.btnCarSum = null;
    target.tvCarNum = null;
    target.btnCarPlu = null;
    target.lineCar = null;
    target.tvCarTotal = null;
    target.tvCarYunfei = null;
    target.btnCarPay = null;
    target.llPayContainer = null;
    target.lineCarPadding = null;
  }
}
