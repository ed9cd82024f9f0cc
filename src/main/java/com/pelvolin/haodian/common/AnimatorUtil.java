/*
 * Adds a 30dp ImageView to the activity's DecorView at the start point, moves its x and y together
 * for 600 ms to the centre of the target, then removes it. Both points come from
 * getLocationInWindow and are made relative to the DecorView, so setX and setY place the ball
 * correctly. The image is a new drawable from the source's constant state when there is one, so
 * the original drawable stays with its own view.
 */
package com.pelvolin.haodian.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 加入购物车的动画：商品图片从点击处飞到购物车按钮上，然后移除
 */
public class AnimatorUtil {

    /**
     * @param vg             不使用，动画层总是加在 Activity 的 DecorView 上
     * @param start_location 起点在窗口中的坐标
     * @param target         终点 view（购物车按钮）
     */
    public static void showAnim(ViewGroup vg, Activity activity, Drawable d, int[] start_location, View target) {
        // Nothing happens without an activity, a target or a start point. A null drawable still
        // animates an empty view.
        if (activity == null || target == null || start_location == null) {
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView ball = new ImageView(activity);
        if (d != null) {
            Drawable.ConstantState state = d.getConstantState();
            ball.setImageDrawable(state != null ? state.newDrawable() : d);
        }
        ball.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // At density 2.0 this is 60px.
        int size = DipPixUtil.dip2px(activity, 30);
        int[] rootLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        int[] endLocation = new int[2];
        target.getLocationInWindow(endLocation);
        float startX = start_location[0] - rootLocation[0];
        float startY = start_location[1] - rootLocation[1];
        // Centres the ball on the target. With the root at 0, the target at x 500 and 120px wide,
        // and a size of 60, endX = 500 + (120-60)/2 = 530.
        float endX = endLocation[0] - rootLocation[0] + (target.getWidth() - size) / 2f;
        float endY = endLocation[1] - rootLocation[1] + (target.getHeight() - size) / 2f;
        ball.setX(startX);
        ball.setY(startY);
        // The DecorView is a FrameLayout, so FrameLayout params fit, and setX and setY decide the
        // position.
        root.addView(ball, new FrameLayout.LayoutParams(size, size));

        // 横向匀速、纵向加速，形成抛物线
        ObjectAnimator animX = ObjectAnimator.ofFloat(ball, "x", startX, endX);
        animX.setInterpolator(new LinearInterpolator());
        ObjectAnimator animY = ObjectAnimator.ofFloat(ball, "y", startY, endY);
        animY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY);
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal is posted to run after this callback rather than inside it.
                root.post(() -> root.removeView(ball));
            }
        });
        set.start();
    }
}
