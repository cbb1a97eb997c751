package cn.valnonor.lszyapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.valnonor.lszyapp.utils.AMapUtil;
import cn.valnonor.lszyapp.utils.DoTime;

import com.zendabex.utils.CommonUtils;

import java.util.Calendar;

import org.junit.Test;

/** 骑行页、记录页显示的时间、日期、距离格式 */
public class FormatTest {

    @Test
    public void ridingTimeAndDates() {
        assertEquals("00:00:00", CommonUtils.secToTime(0));
        assertEquals("00:02:05", CommonUtils.secToTime(125));
        assertEquals("26:00:01", CommonUtils.secToTime(26 * 3600 + 1));

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2019, Calendar.FEBRUARY, 4, 8, 5, 9);
        long t = c.getTimeInMillis();
        assertEquals("2019-02-04 08:05:09", CommonUtils.formatLong(t));
        assertEquals("2019-02-04 08:05", CommonUtils.parseDateTime(t));
        assertEquals("2019-02-04", CommonUtils.parseDate(t));
    }

    @Test
    public void routeTimeAndLength() {
        assertArrayEquals(new String[]{"45", "秒"}, AMapUtil.getFriendlyTimeArray(45));
        assertEquals("5分钟", AMapUtil.getFriendlyTime(300));
        assertEquals("1小时5分钟", AMapUtil.getFriendlyTime(3900));
        assertEquals("999米", AMapUtil.getFriendlyLength(999));
        assertEquals("1.3公里", AMapUtil.getFriendlyLength(1250));
    }

    @Test
    public void promotionWindowIsJudgedAgainstNow() {
        assertTrue(DoTime.getTimeDifference("2019-02-04 00:00:00") < 0);
        assertTrue(DoTime.getTimeDifference("2999-01-01 00:00:00") > 0);
        assertFalse(DoTime.getInDate());
    }
}
