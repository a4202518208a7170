/*
 * Checks MoneyHelper.format keeps two decimals with half-even rounding: 0.125 becomes "0.12" and
 * 12.345678 becomes "12.35".
 */
package cn.evmerix.base.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyHelperTest {
    @Test
    public void formatsTwoDecimalsRoundingHalfEven() {
        assertEquals("5.00", MoneyHelper.format(5));
        assertEquals("0.12", MoneyHelper.format(0.125));
        assertEquals("12.35", MoneyHelper.format(12.345678));
    }
}
