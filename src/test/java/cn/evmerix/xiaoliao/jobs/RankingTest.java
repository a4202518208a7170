/*
 * Drives the ranking tab end to end against the test server. giftedPair creates a host and a user,
 * has the user pay and send three gifts to the host, then logs out, and each test logs back in as
 * one side to check what the charm and rich lists show. Checks go through the shared driver
 * (clicks by view id or text, text dumps of the screen) and the fixture's per-row helpers. Names
 * carry the suffix n so the rows a test asserts on are told apart from other accounts on the same
 * lists.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.ui.member.MemberFragment;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J17: charm and rich rankings from the gifts the server recorded. */
@Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class RankingTest extends AppTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own suffix in
     * 0..99999; a value of 4213 gives names such as 魅力4213.
     */
    private final long n = System.nanoTime() % 100000;

    /** A fresh host gets 300 yuan of gifts from a fresh user; both accounts are logged out after. */
    private UserBean[] giftedPair(MineFixture f) {
        UserBean host = f.newHost("魅力" + n);
        f.logout();
        UserBean rich = f.newUser("土豪" + n, 1);
        // The user pays before gifting; the charm row later shows 300.00 yuan received from the
        // three gifts below.
        f.pay(4);
        for (int i = 0; i < 3; i++) {
            f.gift(host.id, 5);
        }
        // Logging out leaves the caller free to log in as whichever side it is testing.
        f.logout();
        return new UserBean[]{host, rich};
    }

    @Test
    public void userSeesGiftsOnDayAndWeekListsOpensHostAndChats() {
        MineFixture f = new MineFixture(driver, server);
        UserBean[] pair = giftedPair(f);
        login(pair[1].mobile, "123456");
        driver.click("main_tab3");
        driver.waitMs(800);
        String charm = driver.dump();
        // The quotes match the name as a whole text value in the dump, so 魅力42 would not match
        // inside 魅力4213.
        assertTrue(charm, charm.contains("\"魅力" + n + "\""));
        assertTrue(charm, charm.contains("收到礼物 300.00元"));

        driver.click("sort");
        driver.click("day_rank");
        driver.waitMs(500);
        String day = driver.dump();
        assertTrue(day, day.contains("\"日榜\"") && day.contains("\"魅力" + n + "\""));
        driver.click("sort");
        driver.click("week_rank");
        assertTrue(driver.dump().contains("\"周榜\""));

        driver.clickText("魅力" + n);
        assertEquals(HostDetailActivity.class, driver.top().getClass());
        driver.back();
        // chat_tv is looked up inside the host's own row, not taken as the first chat button on
        // screen.
        f.clickInRow("魅力" + n, "chat_tv");
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        // The chat partner must be the host's user name, showing the chat opened with the gifted
        // host and not another row.
        assertEquals(pair[0].userName, f.chatPartner());
        driver.back();

        driver.clickText("土豪榜");
        driver.waitMs(500);
        // The rich list shows the sender's total as sent, the same 300.00 the host's row shows as
        // received.
        assertEquals("送出礼物 300.00元", ((TextView) f.inRow("土豪" + n, "send_content")).getText().toString());
    }

    /** The chat button is for users on the charm list and for hosts on the rich list. */
    @Test
    public void hostChatsOnlyFromRichList() {
        MineFixture f = new MineFixture(driver, server);
        UserBean[] pair = giftedPair(f);
        login(pair[0].mobile, "123456");
        driver.click("main_tab3");
        driver.waitMs(800);
        assertEquals(View.GONE, f.inRow("魅力" + n, "chat_tv").getVisibility());
        driver.clickText("土豪榜");
        driver.waitMs(500);
        f.clickInRow("土豪" + n, "chat_tv");
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        assertEquals(pair[1].userName, f.chatPartner());
    }

    /** The ranking tab keeps its two lists and its period selector when its view is made again. */
    @Test
    public void tabsAndPeriodComeBackWithANewView() {
        MineFixture f = new MineFixture(driver, server);
        login("13800000001", "123456");
        driver.click("main_tab3");
        // remakeView rebuilds the fragment's view; the rich-list tab label and the day period
        // option must still work afterwards.
        f.remakeView(MemberFragment.class);
        assertTrue(driver.dump().contains("\"土豪榜\""));
        driver.click("sort");
        driver.click("day_rank");
        assertTrue(driver.dump().contains("\"日榜\""));
    }
}
