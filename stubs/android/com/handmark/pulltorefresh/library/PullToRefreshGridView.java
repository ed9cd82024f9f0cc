// A small working replacement of Android-PullToRefresh's PullToRefreshGridView: the pull wrapper around
// a GridView made from the same XML attributes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // A plain GridView, where the library builds its own GridView subclass.
        return new GridView(context, attrs);
    }
}
