/*
 * Binds the five view fields of the web-based goods search screen (web view, back image, search
 * box, search button and toolbar) to their layout ids. inject looks up each id in source and casts
 * the view to the field's type, failing with the quoted field name if an id is absent or has
 * another type. reset nulls the same five fields. Both methods must list the same fields as the
 * @InjectView annotations in SearchGoodsActivity.
 */
package com.pelvolin.haodian.activitys;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class SearchGoodsActivity$$ViewInjector<T extends SearchGoodsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    target.toolbarLeftImg = finder.castView(view, R.id.toolbar_left_img, "field 'toolbarLeftImg'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_right_txt, "field 'toolbarRightTxt'");
    target.toolbarRightTxt = finder.castView(view, R.id.toolbar_right_txt, "field 'toolbarRightTxt'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.toolbarLeftImg = null;
    target.toolbarTitle = null;
    target.toolbarRightTxt = null;
    target.toolbar = null;
  }
}
