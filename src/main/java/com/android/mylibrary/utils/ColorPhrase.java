/*
 * Builds colored text from a pattern. Every brace ends the current run, which is appended with a
 * foreground color span, and sets the color for the next run. from creates the builder, innerColor
 * and outerColor can be chained in any order, and format reads the colors at the moment it is
 * called.
 */
package com.android.mylibrary.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 给文字着色：{} 内的文字用 innerColor，其余用 outerColor，花括号本身去掉
 */
public class ColorPhrase {

    private final CharSequence pattern;
    /**
     * ARGB defaults, used until innerColor or outerColor replaces them.
     */
    private int innerColor = 0xFFE6454A;
    private int outerColor = 0xFF000000;

    private ColorPhrase(CharSequence pattern) {
        this.pattern = pattern;
    }

    public static ColorPhrase from(CharSequence pattern) {
        return new ColorPhrase(pattern);
    }

    public ColorPhrase innerColor(int color) {
        innerColor = color;
        return this;
    }

    public ColorPhrase outerColor(int color) {
        outerColor = color;
        return this;
    }

    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean inner = false;
        int start = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // Trace for "a{b}c": at '{', "a" is appended in the outer color and inner turns on; at
            // '}', "b" is appended in the inner color; after the loop, "c" is appended outer. A
            // second '{' while already inside only splits the run, and any '}' returns to outer.
            if (c == '{' || c == '}') {
                append(builder, pattern.subSequence(start, i), inner);
                inner = c == '{';
                start = i + 1;
            }
        }
        append(builder, pattern.subSequence(start, pattern.length()), inner);
        return builder;
    }

    private void append(SpannableStringBuilder builder, CharSequence part, boolean inner) {
        // Skipping empty runs avoids zero-length spans from adjacent braces such as "{}" or a
        // pattern starting with a brace.
        if (part.length() == 0) {
            return;
        }
        int from = builder.length();
        builder.append(part);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the run outside its
        // color.
        builder.setSpan(new ForegroundColorSpan(inner ? innerColor : outerColor), from, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
