/*
 * Static helpers for empty-string checks, the installed version code, and formatting of
 * millisecond timestamps and second counts.
 */
package com.zendabex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串、版本号、时间格式化工具
 */
public class CommonUtils {

    public static boolean isEmpty(String str) {
        // Only null or zero length count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 当前安装的版本号，读取失败返回-1
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * 毫秒时间戳 → yyyy-MM-dd HH:mm:ss
     */
    public static String formatLong(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * 毫秒时间戳 → yyyy-MM-dd HH:mm
     */
    public static String parseDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 毫秒时间戳 → yyyy-MM-dd
     */
    public static String parseDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * 秒数 → HH:mm:ss，例如 125 → 00:02:05
     */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00:00";
        }
        // Hours are not wrapped. For 3725, 3725/3600 gives 1, 125/60 gives 2 and the remainder is
        // 5, so 01:02:05; 90000 gives 25:00:00. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static String format(String pattern, long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Output
        // uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
