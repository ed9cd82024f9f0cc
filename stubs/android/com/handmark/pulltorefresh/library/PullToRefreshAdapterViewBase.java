// A small working replacement of Android-PullToRefresh's PullToRefreshAdapterViewBase: the pull
// wrapper for list-like views, at their start when the first row is fully shown.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        if (isEmpty(view)) {
            return true;
        }
        View first = view.getChildAt(0);
        return view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        if (isEmpty(view)) {
            return true;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        return view.getLastVisiblePosition() >= view.getAdapter().getCount() - 1
                && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }

    /**
     * A non-empty adapter with no laid-out children counts as ready here; the library returns
     * false then, because the child it reads is null.
     */
    private static boolean isEmpty(AbsListView view) {
        Adapter adapter = view.getAdapter();
        return adapter == null || adapter.isEmpty() || view.getChildCount() == 0;
    }
}
