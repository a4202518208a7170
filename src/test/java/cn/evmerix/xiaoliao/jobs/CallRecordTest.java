/*
 * Makes two calls from one fresh account, one hung up before it connects and one after. It then
 * checks the message tab's call history on both sides: the caller's rows open the host's page, and
 * the host's row opens the chat with the caller. Any call left going is ended after each test.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** J12: the call history of the message tab, on the caller's and on the host's side. */
@Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class CallRecordTest extends AppTest {
    @After
    public void endCall() {
        CallFixture.endCall();
    }

    private String text(String id, int index) {
        return ((TextView) driver.find(id, index)).getText().toString();
    }

    @Test
    public void callsAreListedWithDurationOrUnansweredAndOpenTheHostOrTheChat() {
        CallFixture f = new CallFixture(driver, server);
        // The time suffix keeps both nicknames unique, so the home search finds just that host.
        String cancelled = "未接" + System.nanoTime() % 1000000;
        String answered = "接通" + System.nanoTime() % 1000000;
        f.newHost(cancelled);
        String answeredPhone = f.newHost(answered).mobile;
        login(f.newPhone("记录君", 1), "123456");
        driver.waitMs(800);
        UserBean me = AccountRepository.getUser();

        f.openHost(cancelled);
        // The fresh account has not recharged, so this tap brings up the recharge dialog; after
        // paying, the second tap starts the call, which is hung up at once.
        driver.click("btn");
        f.rechargeFromDialog(1);
        driver.click("btn");
        driver.click("avchat_hangup");
        driver.waitMs(500);
        driver.back();
        driver.back();
        f.openHost(answered);
        // With a balance now, the call starts directly; the 800 ms before hanging up give the call
        // its duration.
        driver.click("btn");
        driver.waitMs(800);
        driver.click("avchat_hangup");
        driver.waitMs(500);

        driver.back();
        driver.back();
        driver.click("main_tab4");
        f.clickTab("通话记录");
        driver.waitMs(500);
        String screen = driver.dump();
        assertTrue(screen, screen.contains(answered));
        // Rows are newest first: the answered call at 0 with its duration, and the unanswered one
        // at 1.
        assertEquals(answered, text("name", 0));
        assertTrue(text("content", 0), text("content", 0).startsWith("通话时长00:0"));
        assertEquals("离线", text("status", 0));
        assertEquals(cancelled, text("name", 1));
        assertEquals("未接通", text("content", 1));
        assertTrue(text("time", 1).length() > 0);
        driver.click("name", 1);
        driver.waitMs(600);
        assertEquals(HostDetailActivity.class, driver.top().getClass());
        assertNotNull(driver.findText(cancelled));

        driver.back();
        f.logout();
        // The same history from the answered host's side lists the caller by its nickname.
        login(answeredPhone, "123456");
        driver.waitMs(800);
        driver.click("main_tab4");
        f.clickTab("通话记录");
        driver.waitMs(500);
        assertEquals("记录君", text("name", 0));
        driver.click("name", 0);
        driver.waitMs(600);
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        assertNotNull(driver.findText(me.userName));
        driver.back();
        f.logout();
    }
}
