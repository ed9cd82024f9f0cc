/*
 * Binds ChangePasswordActivity's header, its three password inputs and the submit view by required
 * id lookup, failing with the field name if any id is missing, and nulls them all on reset.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

// Generated code from Butter Knife. Do not modify!
public class ChangePasswordActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.personalcenter.ChangePasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * submit is cast to TextView, so the view behind R.id.submit may be a TextView or any subclass
   * of it, such as Button.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.nowpwd, "field 'nowpwd'");
    target.nowpwd = finder.castView(view, R.id.nowpwd, "field 'nowpwd'");
    view = finder.findRequiredView(source, R.id.newpwd, "field 'newpwd'");
    target.newpwd = finder.castView(view, R.id.newpwd, "field 'newpwd'");
    view = finder.findRequiredView(source, R.id.confirmpwd, "field 'confirmpwd'");
    target.confirmpwd = finder.castView(view, R.id.confirmpwd, "field 'confirmpwd'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
  }

  @Override public void reset(T target) {
    target.header = null;
    target.nowpwd = null;
    target.newpwd = null;
    target.confirmpwd = null;
    target.submit = null;
  }
}
