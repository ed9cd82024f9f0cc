// A small working replacement of Android-PullToRefresh's PullToRefreshBase: a vertical LinearLayout
// that creates and holds the refreshable view and turns a pull at its start or end into a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled. The int values are those of an XML attribute "ptrMode". */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A pull must travel this far (dp) before it is let go to refresh. */
    private static final int PULL_DISTANCE_DP = 48;

    private final T mRefreshableView;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final boolean mReady;
    private final int mTouchSlop;
    private final float mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mStartReady;
    private boolean mEndReady;
    /** 1 while pulling down at the start, -1 while pulling up at the end, 0 otherwise. */
    private int mPull;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int mode = "ptrMode".equals(attrs.getAttributeName(i)) ? attrs.getAttributeIntValue(i, -1) : -1;
            if (mode >= 0 && mode < Mode.values().length) {
                mMode = Mode.values()[mode];
            }
        }
        // Only a spinner shows, and only after release; the library slides a labelled header into
        // view as the finger pulls, while the content here stays still.
        mHeader = indicator(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mFooter = indicator(context);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
        mReady = true;
    }

    private static ProgressBar indicator(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setVisibility(GONE);
        return bar;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first content (an empty or unlaid-out view does). */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last content (an empty or unlaid-out view does). */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    /** Children given in the layout go into the refreshable view (a ScrollView takes one). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Where the library throws, for a refreshable view that is not a ViewGroup or is an
        // AdapterView, the child here goes into this layout instead.
        if (mReady && mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                mStartReady = !mRefreshing && mMode.allowsStart() && isReadyForPullStart();
                mEndReady = !mRefreshing && mMode.allowsEnd() && isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mPull == 0 && (mStartReady && dy > mTouchSlop || mEndReady && dy < -mTouchSlop)) {
                    mPull = dy > 0 ? 1 : -1;
                    // The pull takes over: the children lose this touch.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPull != 0) {
                    float distance = (ev.getY() - mDownY) * mPull;
                    boolean start = mPull > 0;
                    mPull = 0;
                    if (distance >= mPullDistance) {
                        refresh(start);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mPull != 0) {
                    mPull = 0;
                    return true;
                }
                break;
        }
        if (mPull != 0) {
            return true;
        }
        super.dispatchTouchEvent(ev);
        // Always taken, so the rest of a gesture that started here comes here too.
        return true;
    }

    private void refresh(boolean start) {
        mRefreshing = true;
        (start ? mHeader : mFooter).setVisibility(VISIBLE);
        if (mListener != null) {
            if (start) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }
}
