/*
 * Binds AmendInfoActivity's seven views by required id lookup and clears them on reset. These are
 * the header, the text input named context, and the gender row with its two option layouts and
 * their icons. All seven ids must be present in the layout, including those the activity later
 * hides depending on its title.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

// Generated code from Butter Knife. Do not modify!
public class AmendInfoActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.personalcenter.AmendInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * The field named context is an EditText, not an Android Context. The quoted string passed with
   * each id only labels the error message if the lookup fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.context, "field 'context'");
    target.context = finder.castView(view, R.id.context, "field 'context'");
    view = finder.findRequiredView(source, R.id.iv_amend_man, "field 'ivAmendMan'");
    target.ivAmendMan = finder.castView(view, R.id.iv_amend_man, "field 'ivAmendMan'");
    view = finder.findRequiredView(source, R.id.iv_amend_woman, "field 'ivAmendWoman'");
    target.ivAmendWoman = finder.castView(view, R.id.iv_amend_woman, "field 'ivAmendWoman'");
    view = finder.findRequiredView(source, R.id.ll_amend_sex, "field 'llAmendSex'");
    target.llAmendSex = finder.castView(view, R.id.ll_amend_sex, "field 'llAmendSex'");
    view = finder.findRequiredView(source, R.id.ll_amend_man, "field 'llAmendMan'");
    target.llAmendMan = finder.castView(view, R.id.ll_amend_man, "field 'llAmendMan'");
    view = finder.findRequiredView(source, R.id.ll_amend_women, "field 'llAmendWomen'");
    target.llAmendWomen = finder.castView(view, R.id.ll_amend_women, "field 'llAmendWomen'");
  }

  /**
   * Clears the same seven fields. The header's confirm action passes context to the control, so
   * that action must not run after reset.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.context = null;
    target.ivAmendMan = null;
    target.ivAmendWoman = null;
    target.llAmendSex = null;
    target.llAmendMan = null;
    target.llAmendWomen = null;
  }
}
