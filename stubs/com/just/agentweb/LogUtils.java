// Stand-in for com.just.agentweb.LogUtils of the AgentWeb library (see README "Stand-ins"): writes to the log.
package com.just.agentweb;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
