/*
 * Turns an epoch-millisecond time into a Chinese phrase relative to now by checking the elapsed
 * time against rising thresholds. The first threshold it falls under picks the unit, and the count
 * is the whole number of that unit, rounded down.
 */
package cn.evmerix.xiaoliao.utils;

/**
 * 把时间显示成相对现在的说法：刚刚、5分钟前、3小时前、昨天、4天前、2个月前、1年前。
 */
public class RelativeDateFormatUtils {
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    /**
     * Months and years are fixed 30- and 365-day spans, so 45 days gives 1个月前 and 400 days gives
     * 1年前.
     */
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 365 * ONE_DAY;

    /**
     * time is in epoch milliseconds. Times in the future count as "刚刚".
     */
    public static String format(long time) {
        long delta = System.currentTimeMillis() - time;
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        // Anything from 24 up to 48 hours is 昨天, whatever the calendar day; 50 hours gives 2天前.
        if (delta < 2 * ONE_DAY) {
            return "昨天";
        }
        if (delta < ONE_MONTH) {
            return delta / ONE_DAY + "天前";
        }
        if (delta < ONE_YEAR) {
            return delta / ONE_MONTH + "个月前";
        }
        return delta / ONE_YEAR + "年前";
    }
}
