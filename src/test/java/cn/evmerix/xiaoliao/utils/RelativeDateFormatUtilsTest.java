/*
 * Checks the labels RelativeDateFormatUtils.format gives for times a set span before the current
 * clock, one case per unit from seconds to years.
 */
package cn.evmerix.xiaoliao.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The relative send time shown in the message list. */
public class RelativeDateFormatUtilsTest {
    private static final long MINUTE = 60000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private static String ago(long ms) {
        return RelativeDateFormatUtils.format(System.currentTimeMillis() - ms);
    }

    @Test
    public void picksTheLargestWholeUnitSinceTheTime() {
        assertEquals("刚刚", ago(30 * 1000));
        // A negative span puts the time five minutes in the future, and it still reads 刚刚.
        assertEquals("刚刚", ago(-5 * MINUTE));
        assertEquals("5分钟前", ago(5 * MINUTE + 10000));
        assertEquals("3小时前", ago(3 * 60 * MINUTE + 10000));
        // Thirty hours back reads 昨天, not 30小时前.
        assertEquals("昨天", ago(30 * 60 * MINUTE));
        assertEquals("4天前", ago(4 * DAY + 10000));
        assertEquals("2个月前", ago(65 * DAY));
        assertEquals("1年前", ago(400 * DAY));
    }
}
