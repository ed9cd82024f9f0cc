// A small working replacement of Android-PullToRefresh's PullToRefreshExpandableListView: the pull wrapper around
// a ExpandableListView made from the same XML attributes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // A plain ExpandableListView, where the library builds its own subclass of it.
        return new ExpandableListView(context, attrs);
    }
}
