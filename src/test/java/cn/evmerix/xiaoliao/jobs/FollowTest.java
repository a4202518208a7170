/*
 * Two end-to-end UI tests of following, each run on fresh accounts that the fixture creates, with
 * a logout after each one and a login through the app. In the first, a user follows a host from
 * the host's page and finds the host in Mine's follow list. From that row the user opens a chat
 * and tries a video call, then unfollows from the page and sees the list drop the host. In the
 * second, a follow is made through the repository, and the followed host then finds the fan in the
 * fans list and opens a chat.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.ui.mine.MyFansActivity;
import cn.evmerix.xiaoliao.ui.mine.MyFocusActivity;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;

/** J24: my follows and my fans. */
public class FollowTest extends AppTest {
    /**
     * Suffix of at most five digits that keeps this run's account names apart from those that
     * earlier runs left on the same server.
     */
    private final long n = System.nanoTime() % 100000;

    @Test
    public void userFollowsHostSeesItInFollowsChatsAndUnfollowRefreshesList() {
        MineFixture f = new MineFixture(driver, server);
        UserBean host = f.newHost("关注" + n);
        int profileId = f.profile(host.id).id;
        f.logout();
        UserBean me = f.newUser("粉" + n, 1);
        f.logout();
        login(me.mobile, "123456");
        driver.start(new Intent(driver.app, HostDetailActivity.class).putExtra("id", profileId).putExtra("hostUserId", host.id));
        driver.click("star_cb");
        assertTrue(driver.toasts().contains("已关注"));
        driver.back();
        driver.click("main_tab5");
        driver.waitMs(300);
        // The quotes make this match a whole view text, so "关注12" is not found inside a longer
        // name such as "关注123".
        assertTrue(driver.dump().contains("\"关注" + n + "\""));

        driver.click("my_focus_man");
        driver.waitMs(300);
        assertEquals(MyFocusActivity.class, driver.top().getClass());
        f.clickInRow("关注" + n, "chat_img");
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        assertEquals(host.userName, f.chatPartner());
        driver.back();
        f.clickInRow("关注" + n, "video_img");
        // The new host has never come online, so a video call from the row is refused with this
        // toast.
        assertTrue(driver.toasts().contains("主播不在线"));

        driver.clickText("关注" + n);
        assertEquals(HostDetailActivity.class, driver.top().getClass());
        driver.click("star_cb");
        assertTrue(driver.toasts().contains("已取消关注"));
        driver.back();
        // Gives the follow list time to reload after returning, before the removed name is
        // checked.
        driver.waitMs(300);
        assertEquals(MyFocusActivity.class, driver.top().getClass());
        assertFalse(driver.dump().contains("\"关注" + n + "\""));
    }

    @Test
    public void hostSeesFansAndChatsWithThem() {
        MineFixture f = new MineFixture(driver, server);
        UserBean host = f.newHost("被关注" + n);
        f.logout();
        UserBean fan = f.newUser("追星" + n, 1);
        // The follow is made through the repository while the fan is still logged in, so the UI
        // part of this test covers only the host's side.
        f.<HostFollowBean>call(cb -> new HostRepository().addFollow(host.id, cb));
        f.logout();
        login(host.mobile, "123456");
        driver.click("main_tab5");
        // The fans row has to be scrolled into view before it can be clicked.
        f.scrollTo("my_fans");
        driver.click("my_fans");
        driver.waitMs(300);
        assertEquals(MyFansActivity.class, driver.top().getClass());
        assertTrue(driver.dump().contains("\"追星" + n + "\""));
        f.clickInRow("追星" + n, "chat_tv");
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        assertEquals(fan.userName, f.chatPartner());
    }
}
