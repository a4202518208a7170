/*
 * Drives the Mine tab end to end. Each test sets up accounts through MineFixture, calls logout,
 * logs in through the login screens and opens the fifth main tab. Checks read the driver's text
 * dump, toasts and top activity, and the assertions expect the dump to write a view id after # and
 * its text in quotes. The first test walks a plain user's rows and logout. The second covers a
 * host's income, fans and do-not-disturb switch, read back from the server. The third detaches and
 * attaches the tab's fragment to see its views refilled.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.MineFragment;
import cn.evmerix.xiaoliao.ui.AgreementWebActivity;
import cn.evmerix.xiaoliao.ui.mine.commission.ShareAndEarnActivity;
import cn.evmerix.xiaoliao.ui.mine.login.ChooseLoginTypeActivity;
import cn.evmerix.xiaoliao.ui.mine.setting.AdverseActivity;
import cn.evmerix.xiaoliao.ui.mine.user.MyBalanceActivity;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;

/** J18: the Mine tab. */
public class MineTest extends AppTest {
    /**
     * At most five digits from the clock, appended to nicknames so that runs against the same
     * server are unlikely to reuse a name. For example, a reading ending in 123456789 gives 56789.
     */
    private final long n = System.nanoTime() % 100000;

    /**
     * Each row is scrolled into view before the tap, and back returns to the Mine tab so the next
     * call starts from the same screen. The row id is the assertion message, so a failure names
     * the row.
     */
    private void opens(MineFixture f, String row, Class<?> screen) {
        f.scrollTo(row);
        driver.click(row);
        driver.waitMs(300);
        assertEquals(row, screen, driver.top().getClass());
        driver.back();
    }

    @Test
    public void userSeesAccountAndEachRowOpensItsScreenThenLogsOut() {
        MineFixture f = new MineFixture(driver, server);
        UserBean me = f.newUser("我的" + n, 1);
        // The ID shown on the tab is the profile id, not the user id, as the check below expects.
        int profileId = f.profile(me.id).id;
        f.logout();
        login(me.mobile, "123456");
        driver.click("main_tab5");
        driver.waitMs(500);
        String mine = driver.dump();
        assertTrue(mine, mine.contains("\"我的" + n + "\"") && mine.contains("\"ID：" + profileId + "\""));
        assertTrue(mine, mine.contains("#balance \"0.00\"") && mine.contains("\"充值\""));
        // A plain user gets none of the host-only parts: no gift income, no fans row and no
        // do-not-disturb switch.
        assertFalse(mine, mine.contains("礼物收益") || mine.contains("#my_fans") || mine.contains("#trouble_mode"));

        opens(f, "ll_balance", MyBalanceActivity.class);
        opens(f, "share_and_earn", ShareAndEarnActivity.class);
        opens(f, "contact_service", P2PMessageActivity.class);
        opens(f, "feedback", AdverseActivity.class);
        opens(f, "about_us", AgreementWebActivity.class);

        f.scrollTo("version");
        driver.click("version");
        driver.waitMs(800);
        assertTrue(driver.dump().contains("发现新版本 1.1.0"));
        driver.back();

        f.scrollTo("logout");
        driver.click("logout");
        assertTrue(driver.dump().contains("你确定要退出登录么？"));
        // The dialog's right button confirms, and logging out ends at the login-type choice.
        driver.click("nice_alert_right");
        driver.waitMs(500);
        assertEquals(ChooseLoginTypeActivity.class, driver.top().getClass());
    }

    /** Hosts get income, fans and the do-not-disturb switch, which the server keeps. */
    @Test
    public void hostSeesIncomeAndFansAndSwitchesDoNotDisturb() {
        MineFixture f = new MineFixture(driver, server);
        UserBean host = f.newHost("主页" + n);
        // The host is logged out so that a fan account can be created and follow the host. That
        // account is logged out too before the host logs in on screen.
        f.logout();
        f.newUser("粉丝" + n, 1);
        f.<HostFollowBean>call(cb -> new HostRepository().addFollow(host.id, cb));
        f.logout();
        login(host.mobile, "123456");
        driver.click("main_tab5");
        driver.waitMs(500);
        String mine = driver.dump();
        assertTrue(mine, mine.contains("礼物收益") && mine.contains("观看收益") && mine.contains("\"粉丝" + n + "\""));
        // A host is shown neither the recharge button nor the my_focus_man row.
        assertFalse(mine, mine.contains("\"充值\"") || mine.contains("#my_focus_man"));

        f.scrollTo("trouble_mode");
        driver.click("trouble_mode");
        driver.waitMs(300);
        assertTrue(driver.toasts().contains("已开始勿扰模式"));
        // The switch state is read back from the server after each tap, so the toast alone does
        // not pass the test.
        assertTrue(f.profile(host.id).disturbStatus);
        driver.click("trouble_mode");
        driver.waitMs(300);
        assertTrue(driver.toasts().contains("已关闭勿扰模式"));
        assertFalse(f.profile(host.id).disturbStatus);

        // the album on the host's own profile page shows its cover
        f.scrollTo("itemMineTopView");
        driver.click("itemMineTopView");
        driver.waitMs(800);
        // The first child of the nine-grid is the album cover. A positive laid-out size together
        // with isShown shows it was laid out and is visible, and the message gives the size on
        // failure.
        View cover = ((ViewGroup) driver.top().findViewById(R.id.nine_grid_layout)).getChildAt(0);
        assertTrue(cover.getWidth() + "x" + cover.getHeight(), cover.getWidth() > 0 && cover.getHeight() > 0 && cover.isShown());
    }

    /** The pager may drop the tab's views while another tab is shown; the new ones are filled again. */
    @Test
    public void recreatedViewsAreFilledAgain() {
        MineFixture f = new MineFixture(driver, server);
        UserBean me = f.newUser("重建" + n, 1);
        f.logout();
        login(me.mobile, "123456");
        driver.click("main_tab5");
        // Switching away first leaves Mine hidden, as when a pager drops a tab's views.
        driver.click("main_tab1");
        FragmentManager fm = ((FragmentActivity) driver.top()).getSupportFragmentManager();
        for (Fragment mine : fm.getFragments()) {
            if (mine instanceof MineFragment) {
                // commitNow runs the detach and attach at once, so the views are rebuilt before
                // the tab is shown again. The checks below then need the name and the "1.0.0" text
                // in the new views.
                fm.beginTransaction().detach(mine).commitNow();
                fm.beginTransaction().attach(mine).commitNow();
            }
        }
        driver.click("main_tab5");
        driver.waitMs(500);
        String shown = driver.dump();
        assertTrue(shown, shown.contains("\"重建" + n + "\"") && shown.contains("\"1.0.0\""));
    }
}
