/*
 * Binds the four views of a shop comment row to a ShopCommentAdapterV3.ViewHolder through
 * ButterKnife. inject looks up each required view by its id in the source and casts it into the
 * matching holder field. reset sets those same four fields back to null.
 */
package com.pelvolin.haodian.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class ShopCommentAdapterV3$ViewHolder$$ViewInjector<T extends ShopCommentAdapterV3.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView rejects a view that is missing from the source and names the quoted field
    // in its error, so a layout without one of these ids fails here and not later in bindView.
    view = finder.findRequiredView(source, R.id.tv_item_comment_name, "field 'tvItemCommentName'");
    target.tvItemCommentName = finder.castView(view, R.id.tv_item_comment_name, "field 'tvItemCommentName'");
    view = finder.findRequiredView(source, R.id.tv_item_comment_time, "field 'tvItemCommentTime'");
    target.tvItemCommentTime = finder.castView(view, R.id.tv_item_comment_time, "field 'tvItemCommentTime'");
    view = finder.findRequiredView(source, R.id.rat_item_comment, "field 'ratItemComment'");
    target.ratItemComment = finder.castView(view, R.id.rat_item_comment, "field 'ratItemComment'");
    view = finder.findRequiredView(source, R.id.tv_item_comment_info, "field 'tvCommentInfo'");
    target.tvCommentInfo = finder.castView(view, R.id.tv_item_comment_info, "field 'tvCommentInfo'");
  }

  @Override public void reset(T target) {
    target.tvItemCommentName = null;
    target.tvItemCommentTime = null;
    target.ratItemComment = null;
    target.tvCommentInfo = null;
  }
}
