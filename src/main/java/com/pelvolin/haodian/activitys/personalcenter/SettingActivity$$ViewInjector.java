/*
 * Binds the settings screen's ten view fields. inject looks up each view by its resource id inside
 * source and casts it to the field's declared type. reset sets the same ten fields back to null.
 * findRequiredView fails on any id that is absent, so the layout must contain all ten views.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.ToggleButton;
import com.pelvolin.haodian.widget.XHeader;

/**
 * T is bounded to SettingActivity so that each field can be assigned directly on target; for that
 * reason none of those fields can be private.
 */
public class SettingActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.personalcenter.SettingActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the views are searched in. The quoted description passed to each call
   * names the field in the error raised when a view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loction, "field 'loction'");
    // castView casts the found view to the field's type. For example, loction receives a
    // LinearLayout, and a different view class under that id fails here.
    target.loction = finder.castView(view, R.id.loction, "field 'loction'");
    view = finder.findRequiredView(source, R.id.cleancatch, "field 'cleancatch'");
    target.cleancatch = finder.castView(view, R.id.cleancatch, "field 'cleancatch'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.feed, "field 'feed'");
    target.feed = finder.castView(view, R.id.feed, "field 'feed'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.quite, "field 'quite'");
    target.quite = finder.castView(view, R.id.quite, "field 'quite'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.toggleButton, "field 'toggleButton'");
    target.toggleButton = finder.castView(view, R.id.toggleButton, "field 'toggleButton'");
    view = finder.findRequiredView(source, R.id.clean, "field 'clean'");
    target.clean = finder.castView(view, R.id.clean, "field 'clean'");
  }

  /**
   * After reset every field is null, so any later code that touches these views must not assume
   * they still exist.
   */
  @Override public void reset(T target) {
    target.loction = null;
    target.cleancatch = null;
    target.password = null;
    target.version = null;
    target.feed = null;
    target.about = null;
    target.quite = null;
    target.header = null;
    target.toggleButton = null;
    target.clean = null;
  }
}
