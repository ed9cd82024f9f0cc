// A plain stand-in for the Alipay SDK's PayTask (billing stand-in): pay answers "cancelled" (6001)
// unless a test has called setPaidForTest(true) (then 9000). Nothing in the app may set it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether later payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /**
     * Returns at once; the real call blocks until payment ends.
     */
    public String pay(String orderInfo) {
        if (sPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
