/*
 * Feeds a list of shop comments into rows built from item_shop_comment, using the list and
 * inflater inherited from BaseListAdapter. bindView reuses a recycled row when it gets one and
 * otherwise inflates a row and stores a new ViewHolder in its tag. It then fills in the reviewer
 * name, time, star rating and text from the comment at that position.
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
import com.pelvolin.haodian.bean.ShopResultV3;

import java.util.List;

public class ShopCommentAdapterV3 extends BaseListAdapter<ShopResultV3.DataEntity.CommentEntity>
{
    public ShopCommentAdapterV3(Context context, List<ShopResultV3.DataEntity.CommentEntity> list)
    {
        super(context, list);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent)
    {
        ShopResultV3.DataEntity.CommentEntity commentEntity = this.list.get(position);
        ViewHolder holder;
        if (view == null)
        {
            // With attachToRoot false, the parent only supplies layout params and the list itself
            // adds the returned row.
            view = mInflater.inflate(R.layout.item_shop_comment, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            // A recycled row always carries the holder set in the branch above, so the cast holds
            // as long as only this adapter's rows come back.
            holder = (ViewHolder) view.getTag();
        }
        holder.tvItemCommentName.setText(commentEntity.user_name);
        holder.tvItemCommentTime.setText(commentEntity.comment_time);
        // The score arrives as text, so "4.5" becomes 4.5 stars; a null or non-numeric score
        // throws from parseFloat and the row is not built.
        holder.ratItemComment.setRating(Float.parseFloat(commentEntity.comment_score));
        holder.tvCommentInfo.setText(commentEntity.comment_content);

        return view;
    }

    static class ViewHolder
    {
        @InjectView(R.id.tv_item_comment_name) TextView tvItemCommentName;
        @InjectView(R.id.tv_item_comment_time) TextView tvItemCommentTime;
        @InjectView(R.id.rat_item_comment) RatingBar ratItemComment;
        @InjectView(R.id.tv_item_comment_info) TextView tvCommentInfo;

        ViewHolder(View view)
        {
            // Fills the four annotated fields from the row; bindView reads them right after
            // construction, so this must run in the constructor.
            ButterKnife.inject(this, view);
        }
    }
}
