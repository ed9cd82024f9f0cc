/*
 * Builds a title bar entirely in code as three groups inside the RelativeLayout: a left group
 * pinned to the left edge, a title group centred, and a right group pinned to the right edge.
 * Every child starts GONE except the title text, and the setters switch pieces on, so a screen
 * shows only what it configures. The setters also keep pairs exclusive: setTitle hides the
 * spinner, setSpinner hides the title and its icon, and the two setRight overloads hide each
 * other's view.
 */
package com.pelvolin.haodian.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.mylibrary.utils.DensityUtils;
import com.pelvolin.haodian.R;

/**
 * 通用标题栏：左边图标/文字，中间标题（可带下拉图标或换成 Spinner），右边进度条、图标/文字。子 view 都在代码里生成。
 */
public class XHeader extends RelativeLayout {

    private final ImageView mLeftImage;
    private final TextView mLeftText;
    private final LinearLayout mTitleLayout;
    private final TextView mTitle;
    private final ImageView mTitleIcon;
    private final Spinner mSpinner;
    private final ProgressBar mProgressBar;
    private final ImageView mRightImage;
    private final TextView mRightText;

    public XHeader(Context context) {
        this(context, null);
    }

    public XHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in the layout XML is kept; only a bar without one gets bg_header.
        if (getBackground() == null) {
            setBackgroundResource(R.color.bg_header);
        }
        // The 10 dp padding around the side icons makes each icon view, and so its touch area,
        // larger than the image itself.
        int padding = DensityUtils.dp2px(context, 10);

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        mLeftImage = new ImageView(context);
        mLeftImage.setPadding(padding, padding, padding, padding);
        mLeftImage.setVisibility(GONE);
        left.addView(mLeftImage);
        mLeftText = newText(context, 15);
        mLeftText.setPadding(padding, 0, padding, 0);
        mLeftText.setVisibility(GONE);
        left.addView(mLeftText);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        mTitleLayout = new LinearLayout(context);
        mTitleLayout.setGravity(Gravity.CENTER);
        mTitle = newText(context, 18);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Long titles stay on one line within 200 dp and end in an ellipsis instead of widening
        // the centre group without limit.
        mTitle.setMaxWidth(DensityUtils.dp2px(context, 200));
        mTitleLayout.addView(mTitle);
        mTitleIcon = new ImageView(context);
        mTitleIcon.setImageResource(R.drawable.down);
        mTitleIcon.setPadding(DensityUtils.dp2px(context, 4), 0, 0, 0);
        mTitleIcon.setVisibility(GONE);
        mTitleLayout.addView(mTitleIcon);
        mSpinner = new Spinner(context);
        mSpinner.setVisibility(GONE);
        mTitleLayout.addView(mSpinner);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred on the whole bar, not on the space between the side groups, so the title stays
        // centred whatever the sides hold.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleLayout, titleParams);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        // Small spinner style; it stays hidden until showProgressBar is called.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        right.addView(mProgressBar);
        mRightImage = new ImageView(context);
        // screens tell its clicks apart by this id (AddressManagerActivity)
        mRightImage.setId(R.id.toolbar_right_img);
        mRightImage.setPadding(padding, padding, padding, padding);
        mRightImage.setVisibility(GONE);
        right.addView(mRightImage);
        mRightText = newText(context, 15);
        mRightText.setPadding(padding, 0, padding, 0);
        mRightText.setVisibility(GONE);
        right.addView(mRightText);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);
    }

    /**
     * Shared by the left, title and right texts: white, sized in sp so it follows the user's font
     * scale, centred, and as tall as its group.
     */
    private static TextView newText(Context context, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        return textView;
    }

    public void setTitle(String title) {
        // Leaves mTitleIcon as it is, so an icon turned on by setTitleWithIcon stays visible after
        // a plain setTitle.
        mTitle.setText(title);
        mTitle.setVisibility(VISIBLE);
        mSpinner.setVisibility(GONE);
    }

    public void setTitle(String title, OnClickListener listener) {
        setTitle(title);
        // The listener goes on the whole title group, so taps on the down icon count as title taps
        // too.
        mTitleLayout.setOnClickListener(listener);
    }

    /**
     * 标题后面带一个下拉图标，点击整个标题区域回调 listener
     */
    public void setTitleWithIcon(String title, OnClickListener listener) {
        setTitle(title, listener);
        mTitleIcon.setVisibility(VISIBLE);
    }

    public void setLeft(int resId, OnClickListener listener) {
        mLeftImage.setImageResource(resId);
        mLeftImage.setVisibility(VISIBLE);
        mLeftImage.setOnClickListener(listener);
    }

    /**
     * 左边作为返回键：点击关闭所在的 Activity
     */
    public void setLeftAsBack(int resId) {
        setLeft(resId, v -> {
            Context context = getContext();
            // The view's context can be a wrapper around the activity, so this walks the base
            // contexts until an Activity appears; if the chain ends without one, the click does
            // nothing.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
        // An empty or null text hides the left label rather than showing an empty one.
        mLeftText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftText(String text, OnClickListener listener) {
        setLeftText(text);
        mLeftText.setOnClickListener(listener);
    }

    public void setRight(int resId, OnClickListener listener) {
        mRightImage.setImageResource(resId);
        mRightImage.setVisibility(VISIBLE);
        mRightImage.setOnClickListener(listener);
        // Image and text on the right are exclusive; whichever setRight overload is called last
        // decides which one shows.
        mRightText.setVisibility(GONE);
    }

    public void setRight(String text, OnClickListener listener) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
        mRightText.setOnClickListener(listener);
        mRightImage.setVisibility(GONE);
    }

    /**
     * 用下拉框代替标题
     */
    public void setSpinner(ArrayAdapter<String> adapter, AdapterView.OnItemSelectedListener listener) {
        // The title text and icon are hidden, but any listener already set on the title group
        // stays in place.
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(listener);
        mSpinner.setVisibility(VISIBLE);
        mTitle.setVisibility(GONE);
        mTitleIcon.setVisibility(GONE);
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(VISIBLE);
    }

    public void hideProgerssBar() {
        mProgressBar.setVisibility(GONE);
    }
}
