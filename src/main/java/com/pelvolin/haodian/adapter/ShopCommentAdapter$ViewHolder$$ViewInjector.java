/*
 * Binds the four views of a shop comment row to the fields of ShopCommentAdapter.ViewHolder.
 * inject finds each id in the source view and casts the view to the field's type, failing with the
 * quoted field description if the id is missing or the type differs. reset sets all four fields
 * back to null.
 */
package com.pelvolin.haodian.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class ShopCommentAdapter$ViewHolder$$ViewInjector<T extends com.pelvolin.haodian.adapter.ShopCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_item_comment_name, "field 'tvItemCommentName'");
        target.tvItemCommentName = finder.castView(view, R.id.tv_item_comment_name, "field 'tvItemCommentName'");
        view = finder.findRequiredView(source, R.id.tv_item_comment_time, "field 'tvItemCommentTime'");
        target.tvItemCommentTime = finder.castView(view, R.id.tv_item_comment_time, "field 'tvItemCommentTime'");
        // The view is cast to the holder field's declared type, RatingBar, so the layout's view
        // with this id must be one.
        view = finder.findRequiredView(source, R.id.rat_item_comment, "field 'ratItemComment'");
        target.ratItemComment = finder.castView(view, R.id.rat_item_comment, "field 'ratItemComment'");
        view = finder.findRequiredView(source, R.id.tv_item_comment_info, "field 'tvCommentInfo'");
        target.tvCommentInfo = finder.castView(view, R.id.tv_item_comment_info, "field 'tvCommentInfo'");
    }

    @Override
    public void reset(T target) {
        target.tvItemCommentName = null;
        target.tvItemCommentTime = null;
        target.ratItemComment = null;
        target.tvCommentInfo = null;
    }
}
