/*
 * Binds the home screen's four tab buttons, its bottom bar and its fragment container onto the
 * activity's fields, and clears them again. inject looks up each view in source through the
 * ButterKnife finder, which fails with the given description if the id is missing. It then casts
 * the view to the field's type. reset sets the same six fields to null.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_main_near, "field 'btnMainNear'");
    target.btnMainNear = finder.castView(view, R.id.btn_main_near, "field 'btnMainNear'");
    view = finder.findRequiredView(source, R.id.btn_main_order, "field 'btnMainOrder'");
    target.btnMainOrder = finder.castView(view, R.id.btn_main_order, "field 'btnMainOrder'");
    view = finder.findRequiredView(source, R.id.btn_main_my, "field 'btnMainMy'");
    target.btnMainMy = finder.castView(view, R.id.btn_main_my, "field 'btnMainMy'");
    view = finder.findRequiredView(source, R.id.btn_main_car, "field 'btnMainCar'");
    target.btnMainCar = finder.castView(view, R.id.btn_main_car, "field 'btnMainCar'");
    view = finder.findRequiredView(source, R.id.main_bottom, "field 'mainBottom'");
    target.mainBottom = finder.castView(view, R.id.main_bottom, "field 'mainBottom'");
    // The container is the parent that the activity adds its tab fragments into, so a missing id
    // fails here at inject time.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * After reset the activity's view fields are null until the next inject.
   */
  @Override public void reset(T target) {
    target.btnMainNear = null;
    target.btnMainOrder = null;
    target.btnMainMy = null;
    target.btnMainCar = null;
    target.mainBottom = null;
    target.container = null;
  }
}
