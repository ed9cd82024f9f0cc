/*
 * Adds nothing of its own: both constructors only forward to the library MyListView, so all
 * behaviour comes from that class.
 */
package com.pelvolin.haodian.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可放在 ScrollView 里的 ListView（同 mylibrary 的 MyListView）
 */
public class MyListView extends com.android.mylibrary.widget.MyListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
