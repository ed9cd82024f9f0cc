/*
 * Converts a dp value to whole pixels using the context's display density; the cast truncates, so
 * 3dp at density 1.5 gives 4.5 and returns 4.
 */
package com.android.mylibrary.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp 与 px 转换
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
