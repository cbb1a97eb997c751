/*
 * Formats route durations and distances as short Chinese strings; getFriendlyTime simply joins the
 * value and unit from getFriendlyTimeArray.
 */
package cn.valnonor.lszyapp.utils;

import java.util.Locale;

/**
 * 路线时间、距离的显示格式
 */
public class AMapUtil {

    /**
     * 秒数 → {数值, 单位}，例如 45 → {"45", "秒"}，300 → {"5", "分钟"}，3900 → {"1小时5", "分钟"}
     */
    public static String[] getFriendlyTimeArray(int second) {
        if (second < 60) {
            return new String[]{String.valueOf(second), "秒"};
        }
        if (second < 3600) {
            return new String[]{String.valueOf(second / 60), "分钟"};
        }
        // Minutes past the hour are truncated and seconds are dropped, so 7199 gives 1小时59 with
        // the unit 分钟.
        return new String[]{second / 3600 + "小时" + second % 3600 / 60, "分钟"};
    }

    public static String getFriendlyTime(int second) {
        String[] time = getFriendlyTimeArray(second);
        return time[0] + time[1];
    }

    /**
     * 米数 → 不足1000米显示米，否则显示一位小数的公里，例如 850 → "850米"，1250 → "1.3公里"
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter < 1000) {
            return lenMeter + "米";
        }
        // The value is rounded half up to one decimal, so 12345 metres gives 12.3公里. Locale.US
        // keeps the decimal separator a dot.
        return String.format(Locale.US, "%.1f公里", lenMeter / 1000.0);
    }
}
