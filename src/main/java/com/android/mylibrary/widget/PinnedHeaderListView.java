/*
 * List view that works with a SectionedBaseAdapter to keep the current section's header drawn over
 * its top edge. onScroll converts the first visible row to an adapter position. updateHeader then
 * gets a header for that section from the adapter, passing the previous one as convertView, sizes
 * it with measureAndLayout and computes how far the next section header pushes it up. dispatchDraw
 * paints it over the rows, and dispatchTouchEvent routes presses on it through PinnedTouchHelper,
 * which PinnedHeaderExpandableListView also uses.
 */
package com.android.mylibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 配合 SectionedBaseAdapter 使用的 ListView：当前组的组头悬停在列表顶部，下一组的组头到来时被顶上去。
 * 点击悬停的组头时，点击交给组头里设置了点击事件的 view。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Null when the adapter is not a SectionedBaseAdapter, in which case no header is ever pinned.
     */
    private SectionedBaseAdapter mAdapter;
    private View mHeaderView;
    private int mHeaderOffset;
    private boolean mHeaderVisible;
    private final PinnedTouchHelper mTouchHelper;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchHelper = new PinnedTouchHelper(context);
        // Scroll events drive header updates; replacing this listener from outside stops them.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // Dropping the old header keeps a view made by a previous adapter from being passed back
        // as convertView.
        mHeaderView = null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracting the list's own header views makes first an adapter position. It is negative
        // while those views are still at the top, which hides the pinned header.
        updateHeader(firstVisibleItem - getHeaderViewsCount());
    }

    private void updateHeader(int first) {
        mHeaderVisible = false;
        if (mAdapter == null || first < 0 || first >= mAdapter.getCount() || getChildCount() == 0) {
            return;
        }
        int section = mAdapter.getSectionForPosition(first);
        if (section < 0) {
            return;
        }
        View firstChild = getChildAt(0);
        // 组头本身正好在顶部时不需要悬停
        if (mAdapter.isSectionHeader(first) && firstChild.getTop() >= getPaddingTop()) {
            return;
        }
        // The adapter may return the passed view refilled for the new section, or a new view.
        mHeaderView = mAdapter.getSectionHeaderView(section, mHeaderView, this);
        measureAndLayout(mHeaderView, this);
        mHeaderOffset = 0;
        // Scans the visible rows below the first for the next section header. Only the first one
        // found matters, and rows past the adapter's count, such as footer views, are skipped.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < mAdapter.getCount() && mAdapter.isSectionHeader(position)) {
                int top = getChildAt(i).getTop();
                if (top < mHeaderView.getHeight() + getPaddingTop()) {
                    // Example: with header height 40 and top padding 10, a next header row at top
                    // 30 gives 30 - 40 - 10 = -20, so the pinned header is drawn 20 pixels higher.
                    mHeaderOffset = top - mHeaderView.getHeight() - getPaddingTop();
                }
                break;
            }
        }
        mHeaderVisible = true;
        invalidate();
    }

    /**
     * Measures the pinned header at the list's inner width, and at its own height when it sets one
     */
    static void measureAndLayout(View header, View list) {
        // Width is the list's inner width. The view is laid out at 0,0 because it is never added
        // as a child; it is drawn by translating the canvas instead.
        int width = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so both fall back to measuring the
        // content freely.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mHeaderOffset);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int result = mTouchHelper.onTouch(ev, mHeaderVisible ? mHeaderView : null, getPaddingLeft(), getPaddingTop() + mHeaderOffset);
        if (result == PinnedTouchHelper.TAP) {
            // Only views with click listeners inside the header react; a tap anywhere else on it
            // is swallowed and does nothing.
            mTouchHelper.clickChild(mHeaderView);
        } else if (result == PinnedTouchHelper.DRAG) {
            MotionEvent down = mTouchHelper.obtainDown(ev);
            super.dispatchTouchEvent(down);
            down.recycle();
        }
        return result == PinnedTouchHelper.TAP || result == PinnedTouchHelper.CONSUMED || super.dispatchTouchEvent(ev);
    }

    /**
     * 悬停组头的触摸判断：在组头内按下并抬起且未移动，视为点击；移动超过阈值则照常滚动列表
     */
    static class PinnedTouchHelper {
        /**
         * Results of onTouch: PASS lets the list handle the event as usual; TAP and CONSUMED mean
         * the caller swallows it; DRAG means the caller must first replay the press with
         * obtainDown.
         */
        static final int PASS = 0;
        static final int TAP = 1;
        static final int CONSUMED = 2;
        static final int DRAG = 3;
        /**
         * Movement in pixels, on either axis, below which a press on the header still counts as a
         * tap.
         */
        private final int mTouchSlop;
        /**
         * True from a press inside the header until it becomes a tap, a drag or a cancel; every
         * later decision depends on it.
         */
        private boolean mDownOnHeader;
        private float mDownX;
        private float mDownY;
        /**
         * Press point relative to the header's top-left, used by clickChild to find the tapped
         * view.
         */
        private float mHeaderX;
        private float mHeaderY;

        PinnedTouchHelper(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /**
         * left and top are where the header is drawn; header is null while none is shown, which
         * makes every event PASS.
         */
        int onTouch(MotionEvent ev, View header, int left, int top) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The hit box is the header's laid-out size placed at left, top. With top at
                    // -20 and height 40, only presses with y from 0 up to 20 hit.
                    mDownOnHeader = header != null && ev.getY() >= top && ev.getY() < top + header.getHeight()
                            && ev.getX() >= left && ev.getX() < left + header.getWidth();
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mHeaderX = ev.getX() - left;
                    mHeaderY = ev.getY() - top;
                    // 按下时不交给列表，避免下面的行被按下
                    return mDownOnHeader ? CONSUMED : PASS;
                case MotionEvent.ACTION_MOVE:
                    // Moving past the slop ends header handling for this gesture, so the following
                    // moves return PASS and scroll the list.
                    if (mDownOnHeader && (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop)) {
                        // 开始拖动：把按下补发给列表，之后照常滚动
                        mDownOnHeader = false;
                        return DRAG;
                    }
                    return mDownOnHeader ? CONSUMED : PASS;
                case MotionEvent.ACTION_UP:
                    // Any release that was not turned into a drag counts as a tap, even if it ends
                    // outside the header.
                    if (mDownOnHeader) {
                        mDownOnHeader = false;
                        return TAP;
                    }
                    return PASS;
                default:
                    // Cancels and other actions end header handling. The event is swallowed, so
                    // the list, which never saw the press, gets nothing.
                    if (mDownOnHeader) {
                        mDownOnHeader = false;
                        return CONSUMED;
                    }
                    return PASS;
            }
        }

        /**
         * 在原按下位置补一个 ACTION_DOWN
         */
        MotionEvent obtainDown(MotionEvent ev) {
            // A copy of the current event, so time and pointer data come from it; the caller must
            // recycle it.
            MotionEvent down = MotionEvent.obtain(ev);
            down.setAction(MotionEvent.ACTION_DOWN);
            down.setLocation(mDownX, mDownY);
            return down;
        }

        /**
         * 找到点击位置上最里层的可点击 view 并触发点击，找到返回 true
         */
        boolean clickChild(View header) {
            // Uses the press coordinates, not the release point, so the view that was pressed is
            // the one clicked.
            View target = findClickable(header, mHeaderX, mHeaderY);
            return target != null && target.performClick();
        }

        private View findClickable(View view, float x, float y) {
            // Points outside the view, and views that are not visible, are skipped, so nothing
            // hidden can be clicked.
            if (view.getVisibility() != VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
                return null;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Children are tried from last to first, matching drawing order, so the view drawn
                // on top gets the click.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    // The point is shifted into the child's coordinates by removing the child's
                    // position and adding the parent's scroll.
                    View found = findClickable(child, x - child.getLeft() + view.getScrollX(), y - child.getTop() + view.getScrollY());
                    if (found != null) {
                        return found;
                    }
                }
            }
            // A child with a listener under the point is preferred; the parent itself answers only
            // when none has one.
            return view.hasOnClickListeners() ? view : null;
        }
    }
}
