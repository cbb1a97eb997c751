// Stand-in for com.unionpay.UPPayAssistEx of the UnionPay payment control (see README "Stand-ins"). This is a
// billing service, which cannot be had here: startPay opens no screen and answers unpaid, as the control does
// for a payment that is not made. The caller's onActivityResult gets extra "pay_result" = "fail", on the main
// looper. Only a test's own call to payNext() makes the next payment answer "success".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;
    private static volatile boolean payNext;

    /** Stand-in only, for tests: the next startPay answers "success". */
    public static void payNext() {
        payNext = true;
    }

    /**
     * tn and mode are ignored here; UnionPay's control pays the order that tn names, in the given
     * mode.
     */
    public static void startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        final String result = payNext ? "success" : "fail";
        payNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
