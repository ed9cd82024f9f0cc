/*
 * Binds AboutActivity's header and two text fields to views in the layout by id, and clears them
 * again in reset. findRequiredView fails when an id is absent from the layout. castView converts
 * each found view to the field's declared type, XHeader or TextView.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.tv_about_name, "field 'tvAboutName'");
        target.tvAboutName = finder.castView(view, R.id.tv_about_name, "field 'tvAboutName'");
        view = finder.findRequiredView(source, R.id.tv_about_version, "field 'tvAboutVersion'");
        target.tvAboutVersion = finder.castView(view, R.id.tv_about_version, "field 'tvAboutVersion'");
    }

    /**
     * Nulls every field that inject set, so the activity holds no reference to the old views
     * afterwards.
     */
    @Override public void reset(T target) {
        target.header = null;
        target.tvAboutName = null;
        target.tvAboutVersion = null;
    }
}
