/*
 * Binds the radio group, header and confirm button of a DeliveryTimeActivity by id, failing when
 * any of them is missing from the layout, and nulls the three fields on reset.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class DeliveryTimeActivity$$ViewInjector<T extends DeliveryTimeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deliver_radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.deliver_radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
  }

  /**
   * After reset the target holds no view references; those fields must not be used until it is
   * injected again.
   */
  @Override public void reset(T target) {
    target.radioGroup = null;
    target.header = null;
    target.ok = null;
  }
}
