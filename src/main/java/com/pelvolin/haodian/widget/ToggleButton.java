/*
 * Draws a pill-shaped switch and flips it on each click, repainting and then reporting the new
 * state to one optional listener.
 */
package com.pelvolin.haodian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.mylibrary.utils.DensityUtils;

/**
 * 开关按钮：点击切换开/关，在代码里画出轨道和圆钮
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int COLOR_ON = 0xFF4EBB7F;
    private static final int COLOR_OFF = 0xFFDADBDA;
    /**
     * Starts false; only toggle and setToggleOn change it, and only toggle tells the listener.
     */
    private boolean toggleOn;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public boolean gettoggle() {
        return toggleOn;
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50×30 dp, but resolveSize lets an exact or smaller size from the parent win.
        setMeasuredDimension(resolveSize(DensityUtils.dp2px(getContext(), 50), widthMeasureSpec),
                resolveSize(DensityUtils.dp2px(getContext(), 30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // For a 100×60 px view the radius is 30, so the knob centre sits at x=30 when off and x=70
        // when on, drawn with radius 28 so that a 2 px rim of the track shows around it.
        float cx = toggleOn ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
