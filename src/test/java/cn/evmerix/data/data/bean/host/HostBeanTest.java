/*
 * Checks that HostBean and UserBean give the same age for the same birthday in ms. yearsAgo counts
 * back from now by whole years, then shifts by days. Ages change on the birthday itself, and
 * out-of-range birthdays give 0.
 */
package cn.evmerix.data.data.bean.host;

import static org.junit.Assert.assertEquals;

import cn.evmerix.data.data.bean.user.UserBean;

import org.junit.Test;

import java.util.Calendar;

/** The age shown beside hosts and users, from the birthday in ms. */
public class HostBeanTest {

    private static long yearsAgo(int years, int daysLater) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, daysLater);
        return c.getTimeInMillis();
    }

    private static int[] ages(long birthday) {
        HostBean host = new HostBean();
        host.birthday = birthday;
        UserBean user = new UserBean();
        user.birthday = birthday;
        return new int[]{host.getAge(), user.getAge()};
    }

    @Test
    public void ageCountsWholeYearsOnlyOnceTheBirthdayIsReached() {
        // Born exactly 24 years ago, or a day before that, gives 24. If the 24th birthday is
        // tomorrow, the age is still 23.
        assertEquals("[24, 24]", java.util.Arrays.toString(ages(yearsAgo(24, 0))));
        assertEquals("[24, 24]", java.util.Arrays.toString(ages(yearsAgo(24, -1))));
        assertEquals("[23, 23]", java.util.Arrays.toString(ages(yearsAgo(24, 1))));
        // A birthday of 0 ms gives 0, not the years since 1970.
        assertEquals("[0, 0]", java.util.Arrays.toString(ages(0)));
        // A birthday two years in the future gives 0, not a negative age.
        assertEquals("[0, 0]", java.util.Arrays.toString(ages(yearsAgo(-2, 0))));
    }
}
