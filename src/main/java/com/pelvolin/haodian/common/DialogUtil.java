/*
 * Shows a modal dialog built from a layout, wires its optional share and cancel buttons to a
 * DialogListener, and closes it on demand. Both showDialog overloads share the static d, so
 * hideDialog and every button handler act on whichever dialog was shown last. The title overload
 * also needs the layout to contain tip_text.
 */
package com.pelvolin.haodian.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvolin.haodian.R;

public class DialogUtil {
    /**
     * Public and shared by every call; it holds the most recently shown dialog until that dialog's
     * own dismiss callback clears it.
     */
    public static Dialog d;

    //模态对话框的实现
    public static final void showDialog(Context mc, int layoutID, String title, final DialogListener listener) {
        // A dialog still on screen is closed before the new one replaces it in d, so a second call
        // closes the first dialog instead of stacking on it.
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
        d = new Dialog(mc, R.style.dialog);
        // Once dismissed, d lets go of the dialog and its screen (unless a newer one took its place).
        d.setOnDismissListener(dialog -> { if (d == dialog) d = null; });
        View v = View.inflate(mc, layoutID, null);
        d.setContentView(v);
        // The layout must contain tip_text: findViewById returns null otherwise, and setText then
        // throws a NullPointerException.
        TextView t = (TextView) v.findViewById(R.id.tip_text);
        t.setText(title);

        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        d.show();

        // Each button is wired only if the layout has it, so one method serves layouts holding any
        // subset of wechat, wechart_moments and tx_cancel.
        if (v.findViewById(R.id.wechat) != null) {
            v.findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss comes before the listener call: if the listener opens another dialog
                    // through showDialog, a dismiss made afterwards would read d and close that
                    // new dialog instead.
                    d.dismiss();
                    if (listener != null) listener.wechar(v);
                }
            });
        }
        if (v.findViewById(R.id.wechart_moments) != null) {
            v.findViewById(R.id.wechart_moments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                    if (listener != null) listener.wecharMoments(v);
                }
            });
        }
        if (v.findViewById(R.id.tx_cancel) != null) {
            v.findViewById(R.id.tx_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
        }
    }

    /**
     * Same steps as the title overload, but it sets no text, so the layout need not contain
     * tip_text.
     */
    public static final void showDialog(Context mc, int layoutID, final DialogListener listener) {
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
        d = new Dialog(mc, R.style.dialog);
        // Once dismissed, d lets go of the dialog and its screen (unless a newer one took its place).
        d.setOnDismissListener(dialog -> { if (d == dialog) d = null; });
        View v = View.inflate(mc, layoutID, null);
        d.setContentView(v);

        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        d.show();

        if (v.findViewById(R.id.wechat) != null) {
            v.findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                    if (listener != null) listener.wechar(v);
                }
            });
        }
        if (v.findViewById(R.id.wechart_moments) != null) {
            v.findViewById(R.id.wechart_moments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                    if (listener != null) listener.wecharMoments(v);
                }
            });
        }
        if (v.findViewById(R.id.tx_cancel) != null) {
            v.findViewById(R.id.tx_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
        }
    }

    public interface DialogListener {
        void wecharMoments(View v);

        void wechar(View v);
    }

    /**
     * Does nothing when no dialog is open; d is cleared once its dialog is dismissed.
     */
    final public static void hideDialog() {
        if (d != null) {
            d.dismiss();
        }
    }
}
