/*
 * Finds the record activity's header and web view by id, casts each to its field's type and
 * assigns it, failing if a required view is missing. reset sets both fields back to null.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class MyCallRecordActivity$$ViewInjector<T extends MyCallRecordActivity> implements ButterKnife.Injector<T>{

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
