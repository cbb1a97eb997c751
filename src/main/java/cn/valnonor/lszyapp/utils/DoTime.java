/*
 * Decides whether now lies inside a fixed recharge promotion window. It parses the two bounds with
 * the China locale in the device's default time zone and compares each with the current time.
 */
package cn.valnonor.lszyapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 充值活动时间判断
 */
public class DoTime {

    /**
     * 充值活动期（钱包页据此显示活动布局）
     */
    private static final String ACTIVITY_START = "2019-02-04 00:00:00";
    private static final String ACTIVITY_END = "2019-02-11 23:59:59";

    /**
     * 当前是否在充值活动期内
     */
    public static boolean getInDate() {
        // The start must already be past (negative) and the end still ahead (positive); at the
        // exact millisecond of either bound the result is false.
        return getTimeDifference(ACTIVITY_START) < 0 && getTimeDifference(ACTIVITY_END) > 0;
    }

    /**
     * 给定时间（yyyy-MM-dd HH:mm:ss）减去当前时间的毫秒数：未到为正，已过为负
     */
    public static long getTimeDifference(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime()
                    - System.currentTimeMillis();
        } catch (ParseException e) {
            // A malformed time string becomes an unchecked exception carrying that text.
            throw new IllegalArgumentException(time, e);
        }
    }
}
