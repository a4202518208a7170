/*
 * Formats millisecond values as text. Two methods turn a timestamp into a date-time in the
 * device's default time zone, and time turns a duration into a clock-style string.
 */
package cn.evmerix.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类，时间戳单位为毫秒
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String formatDataTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatDataTimeWithSS(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * A duration in ms as "mm:ss", or "HH:mm:ss" from one hour on: 65000 gives "01:05".
     */
    public static String time(long duration) {
        // Integer division drops the leftover milliseconds: 65999 gives 65 seconds.
        long seconds = duration / 1000;
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        // Hours do not wrap at a day: 90000000 ms is 25 hours and gives "25:00:00".
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
