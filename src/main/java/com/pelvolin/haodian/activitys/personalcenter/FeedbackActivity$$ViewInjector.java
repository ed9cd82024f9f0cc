/*
 * Copies the three feedback-screen views into a FeedbackActivity's fields and clears them again.
 * inject finds each view by id in the source through the ButterKnife finder, which throws naming
 * the quoted field when the view is absent, then casts the view to the field's type. reset nulls
 * the same three fields.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.feedcontext, "field 'feedcontext'");
        target.feedcontext = finder.castView(view, R.id.feedcontext, "field 'feedcontext'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    }

    @Override public void reset(T target) {
        target.header = null;
        target.feedcontext = null;
        target.confirm = null;
    }
}
