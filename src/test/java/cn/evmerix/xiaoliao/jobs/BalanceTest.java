/*
 * Builds a money history through the fixture, then logs in through the app's own screens and
 * checks the balance screen's total and its paged flow list, newest first.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.user.MyBalanceActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J21: the balance screen shows the available balance and the account flows, ten a page. */
@Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class BalanceTest extends AppTest {
    @Test
    public void balanceAndFlowsPagedNewestFirst() {
        MoneyFixture f = new MoneyFixture(driver, server);
        UserBean host = f.newHost("流水主播");
        UserBean me = f.newUser("流水君", 1, null);
        // The recharge and the eleven gifts run as me, the account made last; the checks expect
        // +103.00 in and eleven flows of -1.00 out, leaving 92.00.
        f.pay(3);
        for (int i = 0; i < 11; i++) {
            f.gift(host.id, 1);
        }
        f.logout();
        login(me.mobile, "123456");
        driver.click("main_tab5");
        driver.click("ll_balance");
        driver.waitMs(600);
        assertEquals(MyBalanceActivity.class, driver.top().getClass());
        String screen = driver.dump();
        assertTrue(screen, screen.contains("#balance \"￥ 92.00\"") && screen.contains("#recharge \"充值\"")
                && !screen.contains("#withdraw") && screen.contains("赠送礼物「玫瑰」给流水主播") && screen.contains("\"-1.00\""));
        // With twelve flows, newest first, the recharge is the twelfth, so the first page of ten
        // leaves it out.
        assertTrue(screen, !screen.contains("充值98元"));

        RecyclerView list = (RecyclerView) driver.find("recycler_view", 0);
        // Ten flows plus one more row; scrolling to the end loads the second page, making twelve
        // plus one.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.waitMs(800);
        assertEquals(12 + 1, list.getAdapter().getItemCount());
        // Position 11 is the twelfth flow, the recharge.
        list.scrollToPosition(11);
        driver.waitMs(300);
        screen = driver.dump();
        assertTrue(screen, screen.contains("充值98元（赠送5）") && screen.contains("\"+ 103.00\""));
    }
}
