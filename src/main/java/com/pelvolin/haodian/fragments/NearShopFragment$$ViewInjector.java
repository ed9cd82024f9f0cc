/*
 * Binds the three views a NearShopFragment reads from its inflated layout into the fragment's
 * package-visible fields, and clears them again. inject must run before the fragment uses header,
 * webLocation or swip, and reset nulls all three so the fragment keeps no view after teardown.
 */
package com.pelvolin.haodian.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class NearShopFragment$$ViewInjector<T extends com.pelvolin.haodian.fragments.NearShopFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        // The layout id webView feeds the field named webLocation; the quoted text names that
        // field in the error ButterKnife raises when a required view is absent or of the wrong
        // type.
        view = finder.findRequiredView(source, R.id.webView, "field 'webLocation'");
        target.webLocation = finder.castView(view, R.id.webView, "field 'webLocation'");
        view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
        target.swip = finder.castView(view, R.id.swip, "field 'swip'");
    }

    @Override
    public void reset(T target) {
        target.header = null;
        target.webLocation = null;
        target.swip = null;
    }
}
