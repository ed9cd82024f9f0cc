/*
 * Frame layout that shows one of three views at a time: the first child inflated from XML as
 * content, a centred progress spinner for loading, and an error panel with an optional image, a
 * message and a retry button. The loading and error views are built in the constructor but
 * attached only in onFinishInflate, so the view is meant to be inflated from layout XML. setState
 * switches visibility, and the setCustom methods restyle the error panel at any time.
 */
package com.android.mylibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.mylibrary.utils.DensityUtils;
import com.pelvolin.haodian.R;

/**
 * 多状态布局：XML 里的子 view 是内容，加载中和出错的 view 在代码里生成，每次只显示一个。
 * 出错的 view 里有图片、文字和重试按钮（id 为 R.id.tap_to_retry）。
 */
public class MultiStateView extends FrameLayout {

    public enum ContentState {
        CONTENT, LOADING, ERROR_GENERAL
    }

    private View mContentView;
    private final View mLoadingView;
    private final LinearLayout mErrorView;
    private final ImageView mErrorImage;
    private final TextView mErrorText;
    private final Button mRetryButton;
    /**
     * A state set before inflation finishes is kept here and applied once the extra views are
     * attached.
     */
    private ContentState mState = ContentState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout loading = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        loading.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoadingView = loading;

        mErrorView = new LinearLayout(context);
        mErrorView.setOrientation(LinearLayout.VERTICAL);
        mErrorView.setGravity(Gravity.CENTER);
        // Being clickable, the error panel consumes taps on its empty area instead of passing them
        // to views behind it.
        mErrorView.setClickable(true);
        mErrorImage = new ImageView(context);
        // Hidden until setCustomErrorImg supplies an image, so by default the panel shows only
        // text and button.
        mErrorImage.setVisibility(GONE);
        mErrorView.addView(mErrorImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mErrorText = new TextView(context);
        mErrorText.setText("加载失败");
        mErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mErrorText.setGravity(Gravity.CENTER);
        // 12dp converted to pixels for the current density, applied on all four sides of the
        // message.
        int margin = DensityUtils.dp2px(context, 12);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMargins(margin, margin, margin, margin);
        mErrorView.addView(mErrorText, textParams);
        mRetryButton = new Button(context);
        // A fixed id lets callers reach the retry button with findViewById as well as through
        // setOnTapToRetryClickListener.
        mRetryButton.setId(R.id.tap_to_retry);
        mRetryButton.setText("重试");
        mErrorView.addView(mRetryButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked as content; any further XML children are never hidden by
        // setState.
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
        // Added after the content, so the loading and error views sit above it and fill the whole
        // frame.
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reapplies the stored state now that all three views are present.
        setState(mState);
    }

    public void setState(ContentState state) {
        mState = state;
        if (mContentView != null) {
            mContentView.setVisibility(state == ContentState.CONTENT ? VISIBLE : GONE);
        }
        mLoadingView.setVisibility(state == ContentState.LOADING ? VISIBLE : GONE);
        mErrorView.setVisibility(state == ContentState.ERROR_GENERAL ? VISIBLE : GONE);
    }

    /**
     * 返回某个状态的 view，内容状态没有子 view 时返回 null
     */
    public View getStateView(ContentState state) {
        switch (state) {
            case LOADING:
                return mLoadingView;
            case ERROR_GENERAL:
                return mErrorView;
            default:
                // CONTENT falls here and returns the tracked child, or null when there is none.
                return mContentView;
        }
    }

    public void setOnTapToRetryClickListener(OnClickListener listener) {
        mRetryButton.setOnClickListener(listener);
    }

    public void setCustomErrorString(String error) {
        mErrorText.setText(error);
    }

    public void setCustomTextColor(int color) {
        mErrorText.setTextColor(color);
    }

    public void setCustomErrorImg(int resId) {
        mErrorImage.setImageResource(resId);
        mErrorImage.setVisibility(VISIBLE);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the button's space in the panel.
     */
    public void setCustomReTryVisible(int visibility) {
        mRetryButton.setVisibility(visibility);
    }
}
