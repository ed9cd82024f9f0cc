/*
 * Binds the seven view fields of a HomeFragment to views found by id in the given source, using
 * ButterKnife's Finder, and clears them again. inject must run before the fragment touches any of
 * these fields, and reset drops every one of those references.
 */
package com.pelvolin.haodian.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class HomeFragment$$ViewInjector<T extends com.pelvolin.haodian.fragments.HomeFragment> implements ButterKnife.Injector<T>{

  /**
   * Each field gets the same two steps: findRequiredView looks up the id in source and fails when
   * no such view exists, naming the quoted field in its message; castView then casts the result to
   * the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xheader, "field 'xheader'");
    target.xheader = finder.castView(view, R.id.xheader, "field 'xheader'");
    view = finder.findRequiredView(source, R.id.banner_home, "field 'bannerHome'");
    target.bannerHome = finder.castView(view, R.id.banner_home, "field 'bannerHome'");
    view = finder.findRequiredView(source, R.id.llsort_home, "field 'llsortHome'");
    target.llsortHome = finder.castView(view, R.id.llsort_home, "field 'llsortHome'");
    view = finder.findRequiredView(source, R.id.channel_home, "field 'channelHome'");
    target.channelHome = finder.castView(view, R.id.channel_home, "field 'channelHome'");
    view = finder.findRequiredView(source, R.id.lv_home_active, "field 'lvHomeActive'");
    target.lvHomeActive = finder.castView(view, R.id.lv_home_active, "field 'lvHomeActive'");
    view = finder.findRequiredView(source, R.id.lv_index_info, "field 'lvIndexInfo'");
    target.lvIndexInfo = finder.castView(view, R.id.lv_index_info, "field 'lvIndexInfo'");
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
  }

  /**
   * Nulls each field that inject set; HomeFragment calls this through ButterKnife.reset in
   * onDestroyView.
   */
  @Override public void reset(T target) {
    target.xheader = null;
    target.bannerHome = null;
    target.llsortHome = null;
    target.channelHome = null;
    target.lvHomeActive = null;
    target.lvIndexInfo = null;
    target.multiview = null;
  }
}
