// A plain stand-in for JPush's JPushInterface: no push service; setAlias remembers the alias and
// reports success (code 0) on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JPushInterface {

    private static volatile String sAlias;

    private JPushInterface() {
    }

    /** A fresh start: no alias is set yet. */
    public static void init(Context context) {
        // Only forgets the alias; JPush's real init starts its push service, which nothing here
        // does.
        sAlias = null;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        sAlias = alias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, null));
        }
    }

    /** For tests: the alias last set, or null. */
    public static String getAliasForTest() {
        return sAlias;
    }
}
