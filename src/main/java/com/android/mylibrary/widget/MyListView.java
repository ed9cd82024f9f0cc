/*
 * Lets a ListView report the full height of all its rows, so it can sit inside a ScrollView.
 * onMeasure ignores the parent's height limit and passes its own AT_MOST spec instead.
 */
package com.android.mylibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 测量出全部行高度的 ListView，可以放在 ScrollView 里
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 (536870911) is used because a MeasureSpec keeps the mode in the
        // top two bits. The size must fit in the remaining 30 bits. With this large AT_MOST bound,
        // ListView measures every row instead of one screen's worth.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
