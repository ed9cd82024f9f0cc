/*
 * Expandable list that draws a pinned copy of the current group's header over its top edge. On
 * every scroll, updateHeader asks the OnHeaderUpdateListener to refill its single header view for
 * the first visible group. It then sizes the view with PinnedHeaderListView.measureAndLayout and
 * works out how far the next group's row pushes it up, and dispatchDraw paints it over the rows.
 * Touches pass first through the shared PinnedTouchHelper, which decides whether a gesture on the
 * header is a tap, a drag that should scroll the list, or neither.
 */
package com.android.mylibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 组头悬停的 ExpandableListView。悬停的 view 由 OnHeaderUpdateListener 提供并按当前第一个可见组更新；
 * 点击悬停组头时先交给组头里设置了点击事件的 view，否则在允许时按点击该组处理（展开/收起）。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /**
         * 返回悬停的 view，需要设置好 LayoutParams
         */
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener mHeaderUpdateListener;
    /**
     * Kept here as well as in the superclass so that clickHeaderGroup can route a tap on the
     * pinned header to it.
     */
    private OnGroupClickListener mGroupClickListener;
    private boolean mIsHeaderGroupClickable = true;
    private View mHeaderView;
    /**
     * Group the pinned header shows. It starts at -1 and is set whenever the header becomes
     * visible, which is the only time a tap can reach clickHeaderGroup.
     */
    private int mHeaderGroup = -1;
    /**
     * Zero or negative: how far above the top padding the header is drawn while the next group
     * pushes it out.
     */
    private int mHeaderOffset;
    private boolean mHeaderVisible;
    private final PinnedHeaderListView.PinnedTouchHelper mTouchHelper;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchHelper = new PinnedHeaderListView.PinnedTouchHelper(context);
        // The list listens to its own scrolling; a setOnScrollListener call from outside would
        // replace this and stop the header from updating.
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // The header view is taken once per listener, so the same view is refilled on each update
        // rather than recreated.
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        updateHeader();
        requestLayout();
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        setOnGroupClickListener(onGroupClickListener, true);
    }

    /**
     * @param isHeaderGroupClickable 点击悬停的组头是否等同于点击该组
     */
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener, boolean isHeaderGroupClickable) {
        mGroupClickListener = onGroupClickListener;
        mIsHeaderGroupClickable = isHeaderGroupClickable;
        // The superclass also gets the listener, so taps on ordinary group rows keep their usual
        // behaviour.
        super.setOnGroupClickListener(onGroupClickListener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader();
    }

    private void updateHeader() {
        mHeaderVisible = false;
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // mHeaderVisible was cleared just above, so every early return hides the pinned header
        // until the next successful update.
        if (mHeaderView == null || adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int group = getPackedPositionGroup(getExpandableListPosition(first));
        if (group < 0 || group >= adapter.getGroupCount()) {
            return;
        }
        mHeaderGroup = group;
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
        PinnedHeaderListView.measureAndLayout(mHeaderView, this);
        // 下一组的组头到来时把悬停的组头顶上去
        mHeaderOffset = 0;
        int headerBottom = mHeaderView.getHeight() + getPaddingTop();
        // Flat position of the next group's row. Subtracting the first visible position gives its
        // child index, and getChildAt returns null when that row is off screen.
        int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        if (group + 1 < adapter.getGroupCount()) {
            View next = getChildAt(nextFlat - first);
            // Example: with header height 40 and top padding 0, the next group's row at top 25
            // gives an offset of -15, so the header is drawn 15 pixels higher and looks pushed up.
            if (next != null && next.getTop() < headerBottom) {
                mHeaderOffset = next.getTop() - headerBottom;
            }
        }
        mHeaderVisible = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mHeaderOffset);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The hit test uses the same position the header is drawn at. No header is passed while it
        // is hidden, so all touches then go straight to the list.
        int result = mTouchHelper.onTouch(ev, mHeaderVisible ? mHeaderView : null, getPaddingLeft(), getPaddingTop() + mHeaderOffset);
        if (result == PinnedHeaderListView.PinnedTouchHelper.TAP) {
            // A clickable view inside the header wins. Only when none was hit, and header group
            // clicks are allowed, does the tap act like a group click.
            if (!mTouchHelper.clickChild(mHeaderView) && mIsHeaderGroupClickable) {
                clickHeaderGroup();
            }
        } else if (result == PinnedHeaderListView.PinnedTouchHelper.DRAG) {
            // On a drag the list never saw the original press, so a copy placed at the press point
            // is sent first and the current move then scrolls from there.
            MotionEvent down = mTouchHelper.obtainDown(ev);
            super.dispatchTouchEvent(down);
            down.recycle();
        }
        // Taps and header-owned events stop here; everything else, including the move that started
        // a drag, goes to normal list handling.
        return result == PinnedHeaderListView.PinnedTouchHelper.TAP
                || result == PinnedHeaderListView.PinnedTouchHelper.CONSUMED
                || super.dispatchTouchEvent(ev);
    }

    private void clickHeaderGroup() {
        int group = mHeaderGroup;
        // A listener returning true has handled the click itself, and the default expand or
        // collapse is skipped.
        if (mGroupClickListener != null && mGroupClickListener.onGroupClick(this, mHeaderView, group,
                getExpandableListAdapter().getGroupId(group))) {
            return;
        }
        if (isGroupExpanded(group)) {
            collapseGroup(group);
            // After collapsing, the list moves to the group's own row, since the header may belong
            // to a group whose row was scrolled far above.
            setSelectedGroup(group);
        } else {
            expandGroup(group);
        }
    }
}
