/*
 * Drives chats through the app's screens with fresh accounts. A message sent to a host shows in
 * the recent contacts, and an incoming one from LocalIm lights the message tab's red point with an
 * unread count. Contacting service opens the chat with the service user. Remaking the message
 * tab's view leaves one working list, and a name tap after reopening the app stays on the chat.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.ui.message.MessageFragment;
import cn.evmerix.xiaoliao.view.RedPointRadioButton;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.local.LocalIm;

import org.junit.Test;

/** J11 text chat with recent contacts and the message tab's red point; J30 customer service. */
public class ChatTest extends AppTest {
    private boolean redPoint() {
        return ((RedPointRadioButton) driver.find("main_tab4", 0)).isShowRedPoint();
    }

    @Test
    public void chatWithAHostShowsInRecentContactsAndLightsTheMessageTab() {
        CallFixture f = new CallFixture(driver, server);
        String nick = "聊天" + System.nanoTime() % 1000000;
        String hostPhone = f.newHost(nick).mobile;
        login(f.newPhone("搭讪君", 1), "123456");
        driver.waitMs(800);
        // The host's account, fetched while logged in as the caller, gives the userName that
        // LocalIm sends from below.
        UserBean host = f.call(cb -> new UserRepository().getUserByPhone(hostPhone, cb));

        f.openHost(nick);
        driver.click("send_message");
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        f.send("你好呀");
        assertNotNull(driver.findText("你好呀"));
        // Three backs leave the chat, the host's page and the search, ending on the main tabs.
        driver.back();
        driver.back();
        driver.back();
        driver.click("main_tab4");
        assertNotNull(driver.findText("你好呀"));
        // A message this account sent itself does not light the red point.
        assertFalse(redPoint());

        LocalIm.get().receiveMessage(host.userName, "在吗");
        driver.waitMs(300);
        assertTrue(redPoint());
        assertNotNull(driver.findText("在吗"));
        // The recent contact row shows an unread count of 1.
        assertNotNull(driver.findText("1"));

        driver.clickText("在吗");
        driver.waitMs(600);
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        assertNotNull(driver.findText("你好呀"));
        // Tapping the host's name in the conversation opens the host's page.
        driver.clickText(host.userName);
        driver.waitMs(600);
        assertEquals(HostDetailActivity.class, driver.top().getClass());
        assertNotNull(driver.findText(nick));
    }

    @Test
    public void contactServiceOpensTheConversationWithTheServiceUser() {
        CallFixture f = new CallFixture(driver, server);
        login(f.newPhone("求助君", 1), "123456");
        driver.waitMs(800);
        // The first account in the service list is the one contact_service is expected to open.
        String service = f.<UserBean>list(cb -> new UserRepository().getCustom(cb)).getList().get(0).userName;

        driver.click("main_tab5");
        driver.click("contact_service");
        driver.waitMs(500);
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        assertNotNull(driver.findText(service));
        assertEquals(service, AccountRepository.getUserCustom());
        f.send("充值没到账");
        assertNotNull(driver.findText("充值没到账"));
    }

    /** A new view of the message tab shows its tabs and one list of conversations that opens them. */
    @Test
    public void messageTabComesBackWithOneWorkingListWhenItsViewIsMadeAgain() {
        CallFixture f = new CallFixture(driver, server);
        String nick = "重建" + System.nanoTime() % 1000000;
        f.newHost(nick);
        login(f.newPhone("重来君", 1), "123456");
        f.openHost(nick);
        driver.click("send_message");
        f.send("还记得我吗");
        driver.back();
        driver.back();
        driver.back();
        driver.click("main_tab4");
        f.remakeView(MessageFragment.class);
        // Counts matches with split: with limit -1 trailing pieces stay, so pieces minus one is
        // the count; one conversation row plus one 通话记录 tab title gives 2, and a second list or
        // tab bar would raise it.
        assertEquals(2, driver.dump().split("\"还记得我吗\"|\"通话记录\"", -1).length - 1);
        driver.clickText("还记得我吗");
        driver.waitMs(600);
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
    }

    /** Leaving the app with back and coming back: a tap on a name in a conversation does not crash. */
    @Test
    public void nameTapAfterReopeningTheApp() {
        CallFixture f = new CallFixture(driver, server);
        String nick = "回访" + System.nanoTime() % 1000000;
        f.newHost(nick);
        login(f.newPhone("回访君", 1), "123456");
        driver.click("main_tab4");
        // back on the main screen leaves the app; launch starts it again with the login kept.
        driver.back();
        driver.launch();
        f.openHost(nick);
        driver.click("send_message");
        f.send("又来了");
        // The tap on the account's own name must leave the chat open.
        driver.clickText(AccountRepository.getUser().userName);
        driver.waitMs(300);
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
    }
}
