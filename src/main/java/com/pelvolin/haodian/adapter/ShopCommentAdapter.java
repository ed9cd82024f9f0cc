/*
 * Shows a shop's comments as a list, one row per comment with user name, time, star rating and
 * text. It builds on BaseListAdapter, reading that class's list and mInflater fields, and reuses
 * row views through a holder stored in each view's tag.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.base.BaseListAdapter;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.ShopCommentResult;

import java.util.List;

public class ShopCommentAdapter extends BaseListAdapter<ShopCommentResult.DataEntity.CommentEntity> {

    public ShopCommentAdapter(Context context, List<ShopCommentResult.DataEntity.CommentEntity> list) {
        super(context, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ShopCommentResult.DataEntity.CommentEntity data = list.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shop_comment, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvItemCommentName.setText(data.user_name);
        viewHolder.tvItemCommentTime.setText(data.comment_time);
        // The score arrives as a string and is parsed here, so "4.5" sets a rating of 4.5. A
        // non-numeric score throws NumberFormatException and a null one throws
        // NullPointerException, and either stops the bind.
        viewHolder.ratItemComment.setRating(Float.parseFloat(data.comment_score));
        viewHolder.tvCommentInfo.setText(data.comment_content);
        return convertView;
    }

    /**
     * Filled once per inflated row by ButterKnife.inject, then taken back from the tag on later
     * binds.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_item_comment_name)
        TextView tvItemCommentName;
        @InjectView(R.id.tv_item_comment_time)
        TextView tvItemCommentTime;
        @InjectView(R.id.rat_item_comment)
        RatingBar ratItemComment;
        @InjectView(R.id.tv_item_comment_info)
        TextView tvCommentInfo;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
