/*
 * Binds the comment screen's eight view fields from the activity's layout and clears them again.
 * inject looks up each id on the given source and casts it to the field's declared type; reset
 * sets every one of those fields back to null so the views can be released.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class ShopCommentActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.ShopCommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the source,
    // so the layout must contain every one of these ids; the description string only appears in
    // that error.
    view = finder.findRequiredView(source, R.id.xheader, "field 'xheader'");
    target.xheader = finder.castView(view, R.id.xheader, "field 'xheader'");
    view = finder.findRequiredView(source, R.id.lv_comment_info, "field 'lvCommentInfo'");
    target.lvCommentInfo = finder.castView(view, R.id.lv_comment_info, "field 'lvCommentInfo'");
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
    view = finder.findRequiredView(source, R.id.tv_comment_sore, "field 'tvCommentSore'");
    target.tvCommentSore = finder.castView(view, R.id.tv_comment_sore, "field 'tvCommentSore'");
    view = finder.findRequiredView(source, R.id.btn_comment_total, "field 'btnCommentTotal'");
    target.btnCommentTotal = finder.castView(view, R.id.btn_comment_total, "field 'btnCommentTotal'");
    view = finder.findRequiredView(source, R.id.btn_comment_good, "field 'btnCommentGood'");
    target.btnCommentGood = finder.castView(view, R.id.btn_comment_good, "field 'btnCommentGood'");
    view = finder.findRequiredView(source, R.id.btn_comment_mid, "field 'btnCommentMid'");
    target.btnCommentMid = finder.castView(view, R.id.btn_comment_mid, "field 'btnCommentMid'");
    view = finder.findRequiredView(source, R.id.btn_comment_bad, "field 'btnCommentBad'");
    target.btnCommentBad = finder.castView(view, R.id.btn_comment_bad, "field 'btnCommentBad'");
  }

  /**
   * Must null exactly the fields inject assigned; a field added to one method needs adding to the
   * other.
   */
  @Override public void reset(T target) {
    target.xheader = null;
    target.lvCommentInfo = null;
    target.multiview = null;
    target.tvCommentSore = null;
    target.btnCommentTotal = null;
    target.btnCommentGood = null;
    target.btnCommentMid = null;
    target.btnCommentBad = null;
  }
}
