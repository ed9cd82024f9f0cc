// A small working replacement of Android-PullToRefresh's PullToRefreshListView: the pull wrapper around
// a ListView made from the same XML attributes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // A plain ListView, where the library builds its own ListView subclass.
        return new ListView(context, attrs);
    }
}
