/*
 * Binds WelcomeActivity's star image field to its view by id, and clears it again.
 */
package com.pelvolin.haodian;

import android.view.View;

import butterknife.ButterKnife;

public class WelcomeActivity$$ViewInjector<T extends com.pelvolin.haodian.WelcomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when the required view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.iv_app_star, "field 'ivAppStar'");
    target.ivAppStar = finder.castView(view, R.id.iv_app_star, "field 'ivAppStar'");
  }

  /**
   * Nulling the field lets the activity drop its view reference after unbinding.
   */
  @Override public void reset(T target) {
    target.ivAppStar = null;
  }
}
