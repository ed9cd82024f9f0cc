/*
 * Multiplies dp by the display density and rounds to the nearest pixel. For example, 15dp at
 * density 1.5 is 22.5, plus 0.5 is 23.0, which casts to 23.
 */
package com.pelvolin.haodian.common;

import android.content.Context;

/**
 * dip 转 px
 */
public class DipPixUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
