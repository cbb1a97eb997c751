/*
 * Thin wrapper over android.util.Log debug and error output; the one-argument forms log under the
 * fixed app tag.
 */
package com.zendabex.utils;

import android.util.Log;

/**
 * 日志输出（null 消息按 "null" 输出）
 */
public class Logger {

    private static final String TAG = "lszyapp";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
