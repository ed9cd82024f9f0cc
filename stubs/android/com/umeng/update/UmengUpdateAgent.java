// A plain stand-in for Umeng update's UmengUpdateAgent: every check answers "no update" (status 1).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {

    private static UmengUpdateListener sListener;

    private UmengUpdateAgent() {
    }

    /** Back to the defaults: no listener. */
    public static void setDefault() {
        sListener = null;
    }

    /**
     * Ignored, as is setUpdateAutoPopup; in the SDK they limit checks to Wi-Fi and show the update
     * dialog.
     */
    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    /** The listener, when set, gets onUpdateReturned(1, null) posted on the main looper. */
    public static void update(Context context) {
        final UmengUpdateListener listener = sListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onUpdateReturned(1, null));
        }
    }

    /** There is never an update to show. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }
}
