/*
 * Converts the dp values to pixels once, in the constructor. Every item then gets equal left and
 * right insets and a top gap, except the first item, which gets no gap.
 */
package com.pelvolin.haodian.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 竖直列表的行间距
 */
public class MyVerticalDivider extends RecyclerView.ItemDecoration {

    private final int space;
    private final int side;

    /**
     * @param spaceDp 行与行之间的间距（dp）
     * @param sideDp  左右留白（dp）
     */
    public MyVerticalDivider(Context context, int spaceDp, int sideDp) {
        space = DipPixUtil.dip2px(context, spaceDp);
        side = DipPixUtil.dip2px(context, sideDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = side;
        outRect.right = side;
        // Adapter position 0 gets no top gap, so the list starts flush. A view being removed
        // reports NO_POSITION (-1) and still gets the gap.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
