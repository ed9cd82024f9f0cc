/*
 * Binds PersonalFragment's thirteen view fields by id: the header, the user block with its head
 * image and nickname, mobile and login texts, and the message, coupon, address, collect, history,
 * callfee and setting rows. reset nulls them again. Each lookup goes through findRequiredView, so
 * the first id missing from the layout stops injection with an error naming that field, and
 * castView converts the view to the field's declared type. Adding a field means one
 * lookup-and-cast pair here and one matching null assignment in reset.
 */
package com.pelvolin.haodian.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class PersonalFragment$$ViewInjector<T extends PersonalFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs inside ButterKnife.inject from onCreateView; every id must exist in fragment_personal.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // This one local is reused for every lookup. It holds the untyped view only until castView
    // assigns it to its field.
    View view;
    // The ids are checked one at a time in this order, so the header is verified first, and the
    // first absent id is the one reported.
    view = finder.findRequiredView(source, R.id.xheader, "field 'xheader'");
    target.xheader = finder.castView(view, R.id.xheader, "field 'xheader'");
    view = finder.findRequiredView(source, R.id.ll_personal_user, "field 'llPersonalUser'");
    target.llPersonalUser = finder.castView(view, R.id.ll_personal_user, "field 'llPersonalUser'");
    view = finder.findRequiredView(source, R.id.iv_personal_head, "field 'ivPersonalHead'");
    target.ivPersonalHead = finder.castView(view, R.id.iv_personal_head, "field 'ivPersonalHead'");
    view = finder.findRequiredView(source, R.id.tv_personal_nickname, "field 'tvPersonalNickname'");
    target.tvPersonalNickname = finder.castView(view, R.id.tv_personal_nickname, "field 'tvPersonalNickname'");
    view = finder.findRequiredView(source, R.id.tv_personal_mobile, "field 'tvPersonalMobile'");
    target.tvPersonalMobile = finder.castView(view, R.id.tv_personal_mobile, "field 'tvPersonalMobile'");
    view = finder.findRequiredView(source, R.id.tv_personal_login, "field 'tvPersonalLogin'");
    target.tvPersonalLogin = finder.castView(view, R.id.tv_personal_login, "field 'tvPersonalLogin'");
    view = finder.findRequiredView(source, R.id.tv_personal_message, "field 'tvPersonalMessage'");
    target.tvPersonalMessage = finder.castView(view, R.id.tv_personal_message, "field 'tvPersonalMessage'");
    view = finder.findRequiredView(source, R.id.tv_personal_coupon, "field 'tvPersonalCoupon'");
    target.tvPersonalCoupon = finder.castView(view, R.id.tv_personal_coupon, "field 'tvPersonalCoupon'");
    view = finder.findRequiredView(source, R.id.tv_personal_address, "field 'tvPersonalAddress'");
    target.tvPersonalAddress = finder.castView(view, R.id.tv_personal_address, "field 'tvPersonalAddress'");
    view = finder.findRequiredView(source, R.id.tv_personal_collect, "field 'tvPersonalCollect'");
    target.tvPersonalCollect = finder.castView(view, R.id.tv_personal_collect, "field 'tvPersonalCollect'");
    view = finder.findRequiredView(source, R.id.tv_personal_history, "field 'tvPersonalHistory'");
    target.tvPersonalHistory = finder.castView(view, R.id.tv_personal_history, "field 'tvPersonalHistory'");
    view = finder.findRequiredView(source, R.id.tv_personal_callfee, "field 'tvPersonalCallfee'");
    target.tvPersonalCallfee = finder.castView(view, R.id.tv_personal_callfee, "field 'tvPersonalCallfee'");
    view = finder.findRequiredView(source, R.id.tv_personal_setting, "field 'tvPersonalSetting'");
    target.tvPersonalSetting = finder.castView(view, R.id.tv_personal_setting, "field 'tvPersonalSetting'");
  }

  /**
   * Called through ButterKnife.reset in onDestroyView.
   */
  @Override public void reset(T target) {
    // Clears exactly the thirteen fields set in inject, one for one, so the fragment keeps no view
    // from the destroyed layout.
    target.xheader = null;
    target.llPersonalUser = null;
    target.ivPersonalHead = null;
    target.tvPersonalNickname = null;
    target.tvPersonalMobile = null;
    target.tvPersonalLogin = null;
    target.tvPersonalMessage = null;
    target.tvPersonalCoupon = null;
    target.tvPersonalAddress = null;
    target.tvPersonalCollect = null;
    target.tvPersonalHistory = null;
    target.tvPersonalCallfee = null;
    target.tvPersonalSetting = null;
  }
}
