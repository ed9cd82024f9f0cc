/*
 * Binds the four views of the shop search screen to the fields of SearchShopActivity and later
 * releases them. inject finds each view by id in source through ButterKnife's Finder and casts it
 * to the field's type; reset sets the same four fields back to null.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class SearchShopActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.SearchShopActivity>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This is a required lookup: if the layout has no view with this id, the Finder throws and
        // names the field in its message.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar_right_txt, "field 'toolbarRightTxt'");
        target.toolbarRightTxt = finder.castView(view, R.id.toolbar_right_txt, "field 'toolbarRightTxt'");
    }

    @Override public void reset(T target) {
        target.webView = null;
        target.toolbarLeftImg = null;
        target.toolbarTitle = null;
        target.toolbarRightTxt = null;
    }
}
