/*
 * Tests the share-and-earn screens against the test server. Each test builds its accounts through
 * MoneyFixture, often linking them by invite code and making some of them pay, logs out, then logs
 * back in as the account under test and opens the screen from the Mine tab with openShare. Checks
 * read the screen dump, the last toast, Robolectric's log for the share call and files written to
 * the pictures directory. The last two tests disturb the server side, one with an unknown token
 * and one by holding the server's store lock, to check the screens stay usable.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.view.ViewPager;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.commission.CommissionDetailActivity;
import cn.evmerix.xiaoliao.ui.mine.commission.ShareAndEarnActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** J26: share and earn: invite code, income and team figures, sharing, QR image, commission lists, binding. */
@Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class ShareTest extends AppTest {
    private String lastToast() {
        List<String> toasts = driver.toasts();
        return toasts.isEmpty() ? "" : toasts.get(toasts.size() - 1);
    }

    /**
     * Callers log the fixture's session out first, so this login starts from a logged-out app.
     */
    private void openShare(UserBean who) {
        login(who.mobile, "123456");
        driver.click("main_tab5");
        driver.click("share_and_earn");
        driver.waitMs(600);
    }

    @Test
    public void figuresSharingQrAndCommissionLists() {
        MoneyFixture f = new MoneyFixture(driver, server);
        // The third argument is an invite code: me has none, friend is invited by me and the
        // second-level friend by friend, making a two-level chain.
        UserBean me = f.newUser("推广君", 1, null);
        String code = f.inviteCode(me.id);
        UserBean friend = f.newUser("一级壕友", 1, code);
        // Each pay follows the newUser it belongs to; the figures below tie pay(3) to 98.00 and
        // pay(1) to 6.00.
        f.pay(3);
        f.newUser("二级壕友", 1, f.inviteCode(friend.id));
        f.pay(1);
        f.logout();
        openShare(me);
        String screen = driver.dump();
        // 5.02 is 4.90 (5% of the friend's 98.00) plus 0.12 (2% of the second-level friend's
        // 6.00); people_num counts only the direct friend.
        for (String shown : new String[]{"分享赚钱(" + code + ")", "累计收入: 5.02 元", "#current_month_sales \"5.02\"",
                "#people_num \"1\"", "#people_total_spend \"98.00\"", "\"我的上级壕友\""}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }

        // The log is cleared so that get(0) below is the ShareAction entry of this share.
        ShadowLog.clear();
        driver.click("btn_make_money");
        driver.click("weChat");
        driver.waitMs(300);
        assertEquals("分享成功", lastToast());
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        // The logged share must name the WeChat platform and a link carrying this user's invite
        // code and id.
        assertTrue(shared, shared.contains("WEIXIN") && shared.contains("&code=" + code + "&userId=" + me.id));
        driver.click("btn_make_money");
        driver.click("qrCode");
        driver.waitMs(300);
        assertEquals("图片已保存到相册", lastToast());
        // Exactly one non-empty image must be in the app's pictures directory after saving the QR
        // code.
        File[] saved = driver.top().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);

        driver.click("earn_detail");
        driver.waitMs(500);
        assertEquals(CommissionDetailActivity.class, driver.top().getClass());
        screen = driver.dump();
        // The first page lists direct friends only, with 4.90 as the commission on the friend's
        // 98.00.
        assertTrue(screen, screen.contains("#friend_num \"1\"") && screen.contains("#total_spend \"4.90\"")
                && screen.contains("一级壕友") && screen.contains("\"98.00\"") && !screen.contains("二级壕友"));
        ((ViewPager) driver.find("view_pager", 0)).setCurrentItem(1, false);
        driver.waitMs(500);
        screen = driver.dump();
        assertTrue(screen, screen.contains("二级壕友") && screen.contains("\"6.00\"") && screen.contains("\"0.12\""));
    }

    @Test
    public void bindingRefusesOwnEmptyAndUnknownCodes() {
        MoneyFixture f = new MoneyFixture(driver, server);
        UserBean parent = f.newUser("上级", 1, null);
        UserBean me = f.newUser("待绑定", 1, null);
        String own = f.inviteCode(me.id);
        f.logout();
        openShare(me);
        // Order matters: each refused code leaves the bind button in place for the next round, and
        // the valid code goes last because a successful bind removes the button, as checked below.
        for (String[] typed : new String[][]{{own, "不能绑定自己的邀请码！"}, {"X99999", "您的邀请码不正确"},
                {"", "请输入邀请码！"}, {f.inviteCode(parent.id), "绑定成功"}}) {
            driver.click("btn_my_friend");
            driver.type("edit_code_phone", typed[0]);
            driver.click("btn_confirm");
            driver.waitMs(300);
            // Only the newest toast is compared, so a message left from an earlier round cannot
            // pass this one.
            assertEquals(typed[1], lastToast());
        }
        assertTrue(!driver.dump().contains("#btn_my_friend"));
    }

    @Test
    public void hostMayBindOnlyAHostsCode() {
        MoneyFixture f = new MoneyFixture(driver, server);
        UserBean user = f.newUser("普通上级", 1, null);
        UserBean host = f.newHost("新主播");
        f.logout();
        openShare(host);
        driver.click("btn_my_friend");
        // A host's bind dialog asks for a host's code; a plain user's code is refused and the bind
        // button stays.
        assertTrue(driver.dump().contains("\"我的上级主播\""));
        driver.type("edit_code_phone", f.inviteCode(user.id));
        driver.click("btn_confirm");
        driver.waitMs(300);
        assertEquals("邀请码不正确", lastToast());
        assertTrue(driver.dump().contains("#btn_my_friend"));
    }

    @Test
    public void failedFiguresLeaveTheScreenUsable() {
        MoneyFixture f = new MoneyFixture(driver, server);
        UserBean me = f.newUser("过期君", 1, null);
        f.logout();
        login(me.mobile, "123456");
        driver.click("main_tab5");
        // Replacing the saved token after login makes the next server calls fail as logged out
        // while the app still counts as logged in.
        AccountRepository.saveToken("expired"); // the server no longer knows the session
        driver.click("share_and_earn");
        driver.waitMs(600);
        assertTrue(driver.toasts().toString(), driver.toasts().contains("未登录或登录已过期"));
        // The loading view must be gone after the failure, so the screen is not left blocked.
        assertFalse(driver.dump().contains("#base_loading_view"));
    }

    @Test
    public void leavingCommissionDetailsBeforeTheirFiguresIsSafe() {
        MoneyFixture f = new MoneyFixture(driver, server);
        UserBean me = f.newUser("急走君", 1, null);
        f.logout();
        openShare(me);
        // Holding this monitor keeps server code that synchronizes on the same store from
        // answering until the activity has been closed, so the late answer reaches a finished
        // screen.
        synchronized (ReflectionHelpers.getField(server, "store")) { // the server answers late
            driver.click("earn_detail");
            driver.back();
        }
        driver.waitMs(500);
        // The app must survive the late answer and be back on the share screen.
        assertEquals(ShareAndEarnActivity.class, driver.top().getClass());
    }
}
