/*
 * Binds AddressAddActivity's six form views by id: the header, submit button, name, mobile,
 * address and location icon. reset clears them all.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class AddressAddActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.AddressAddActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. A missing id fails at bind time, with the field name in the
    // message.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.add_address, "field 'addAddress'");
    target.addAddress = finder.castView(view, R.id.add_address, "field 'addAddress'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    // The location icon is bound like the rest. The activity attaches its click listener to it
    // after binding.
    view = finder.findRequiredView(source, R.id.my_location, "field 'myLocation'");
    target.myLocation = finder.castView(view, R.id.my_location, "field 'myLocation'");
  }

  /**
   * Clears each bound view so the activity no longer references the layout after unbinding.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.addAddress = null;
    target.userName = null;
    target.mobile = null;
    target.address = null;
    target.myLocation = null;
  }
}
