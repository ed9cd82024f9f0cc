/*
 * Binds the header, WebView and swipe layout of an OrderListFragment's inflated layout into its
 * package-visible fields, and clears them again. inject must run before the fragment builds its
 * control with these views, and reset nulls all three so no view is kept once the fragment's view
 * is gone.
 */
package com.pelvolin.haodian.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class OrderListFragment$$ViewInjector<T extends com.pelvolin.haodian.fragments.OrderListFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        // The quoted field name appears in ButterKnife's error if the webView id is missing from
        // the layout or is not a WebView.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
        target.swip = finder.castView(view, R.id.swip, "field 'swip'");
    }

    @Override
    public void reset(T target) {
        target.header = null;
        target.webView = null;
        target.swip = null;
    }
}
