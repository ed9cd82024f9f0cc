/*
 * Binds the agreement screen's header and web view by id. Both lookups are required, so a missing
 * id fails at inject time. reset nulls the same two fields so the activity stops holding its
 * views.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class RegisterAgreementActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.RegisterAgreementActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    }

    @Override
    public void reset(T target) {
        target.header = null;
        target.webView = null;
    }
}
