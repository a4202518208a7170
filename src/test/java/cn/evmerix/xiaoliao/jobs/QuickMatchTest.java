/*
 * Tests quick match from the home tab with fresh accounts from CallFixture. The config shadows the
 * payment task and instruments com.alipay.sdk so that a recharge can complete in tests.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.host.HostBlockBean;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.yunxincall.base.CommonAVChatActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** J8: quick match from the home tab; the balance is raised only by a paid recharge. */
@Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class QuickMatchTest extends AppTest {
    @After
    public void endCall() {
        CallFixture.endCall();
    }

    private CallFixture loginNewUser(String nick) {
        CallFixture f = new CallFixture(driver, server);
        login(f.newPhone(nick, 1), "123456");
        driver.waitMs(800);
        return f;
    }

    @Test
    public void quickMatchAsksForRechargeThenCallsAnOnlineHost() {
        CallFixture f = loginNewUser("匹配君");
        driver.click("quick_match");
        assertTrue(driver.dump().contains("\"余额不足，去充值\""));
        // Option 1 of the recharge dialog raises the balance from 0 to 30.
        f.rechargeFromDialog(1);
        assertEquals(MainActivity.class, driver.top().getClass());
        assertEquals(30, f.balance(), 0.001);

        driver.click("quick_match");
        assertEquals(CommonAVChatActivity.class, driver.top().getClass());
        driver.waitMs(800);
        assertEquals("视频聊天中", ((TextView) driver.find("avchat_call_status", 0)).getText().toString());
        // Once the call is connected, the balance has gone from 30 to 28.
        assertEquals(28, f.balance(), 0.001);
        driver.click("avchat_hangup");
        assertEquals(MainActivity.class, driver.top().getClass());
    }

    @Test
    public void quickMatchWithNoHostToOfferSaysSo() {
        CallFixture f = loginNewUser("挑剔君");
        driver.click("quick_match");
        // Option 0 is recharged so the balance is no obstacle. Every hot host in a list of up to
        // 1000 is then blocked, leaving none to offer.
        f.rechargeFromDialog(0);
        HostRepository hosts = new HostRepository();
        for (HostBean host : f.<HostBean>list(cb -> hosts.getHotHosts("Android", "1.0", 0, 1000, cb)).getList()) {
            f.<HostBlockBean>call(cb -> hosts.addBlock(host.user.id, cb));
        }
        driver.click("quick_match");
        driver.waitMs(500);
        assertEquals(MainActivity.class, driver.top().getClass());
        assertTrue(driver.toasts().contains("很抱歉，当前没有适合的在线主播！"));
    }
}
