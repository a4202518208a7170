/*
 * One test of host income. With the fixture, a host and a payer are created; the payer pays, sends
 * a gift and makes a video call. The host then logs in and checks the totals on Mine and the rows
 * in the gift list and the call list. The Config swaps in ShadowPayTask and instruments the pay
 * SDK's package so that the shadow can take effect.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.user.MyIncomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J22: a host sees the gifts received and the call income, from the server's records. */
@Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class IncomeTest extends AppTest {
    @Test
    public void hostSeesGiftAndCallIncome() {
        MoneyFixture f = new MoneyFixture(driver, server);
        UserBean host = f.newHost("收益主播");
        f.newUser("送礼君", 1, null);
        f.pay(3);
        f.gift(host.id, 4);
        f.videoCall(host.id, 3);
        f.logout();
        login(host.mobile, "123456");
        driver.click("main_tab5");
        driver.waitMs(500);
        // Both totals come from the server's records of this gift and call, shown with two
        // decimals.
        assertEquals("12.00", ((TextView) driver.find("my_gift", 0)).getText().toString());
        assertEquals("3.60", ((TextView) driver.find("my_watch_fee", 0)).getText().toString());

        driver.click("ll_gift");
        driver.waitMs(600);
        assertEquals(MyIncomeActivity.class, driver.top().getClass());
        String screen = driver.dump();
        // The gift list names the sender with the gift and shows no duration.
        assertTrue(screen, screen.contains("\"送礼君 (蛋糕)\"") && screen.contains("\"+12.00\"") && !screen.contains("时长"));
        driver.back();

        driver.click("ll_watch");
        driver.waitMs(600);
        screen = driver.dump();
        // The call list shows the duration and no gift name.
        assertTrue(screen, screen.contains("送礼君（时长：") && screen.contains("\"+3.60\"") && !screen.contains("蛋糕"));
    }
}
