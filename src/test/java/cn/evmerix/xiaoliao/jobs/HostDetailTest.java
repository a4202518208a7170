/*
 * Tests the host profile page as seen by a newly created user. The first test seeds a comment
 * through the repository and finds the host by search. It then checks the counters and follows and
 * unfollows, counting the FollowEvents. After that it reads the danmaku texts, likes a video,
 * blocks and unblocks with checks on both the server and the IM blacklist, opens the report screen
 * and a chat, and tries a call without funds. The second test checks that returning to the page
 * several times does not add feed threads. Each test assigns f before the helpers use it.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.evmerix.data.data.bean.barrage.BarrageBean;
import cn.evmerix.data.data.bean.barrage.postBean.BarragePostBean;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.provider.barrage.BarrageRepository;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.event.FollowEvent;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.RechargeActivity;
import cn.evmerix.xiaoliao.ui.mine.setting.AdverseActivity;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** J9: the host's profile page. */
public class HostDetailTest extends AppTest {
    /**
     * Assigned at the start of each test; hostOnServer dereferences it.
     */
    private CallFixture f;

    /** Counts the FollowEvents posted. */
    public static class Follows {
        /**
         * Incremented once for each event; one follow and one unfollow should leave 2.
         */
        int count;

        @Subscribe
        public void on(FollowEvent event) {
            count++;
        }
    }

    private String text(String id) {
        // Reads the first view with the id, which must be a TextView.
        return ((TextView) driver.find(id, 0)).getText().toString();
    }

    /**
     * Probes index 0, 1, 2 and so on until find throws, then undoes the extra increment. With two
     * matches, find succeeds at indices 0 and 1, index 2 throws with n at 3, and the result is 2.
     */
    private int visible(String id) {
        int n = 0;
        try {
            while (true) {
                driver.find(id, n++);
            }
        } catch (IllegalStateException e) {
            return n - 1;
        }
    }

    /** Threads of danmaku feeds, parked in a scheduled executor's queue. */
    private static long feedThreads() {
        // Counts every live thread in the JVM whose stack has a ScheduledThreadPoolExecutor frame,
        // not only danmaku ones, so the count is only compared against a baseline.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().contains("ScheduledThreadPoolExecutor"))).count();
    }

    private HostBean hostOnServer(int profileId) {
        // Fetches the host's current record from the server, for example its block status after
        // the menu actions.
        return f.call(cb -> new HostRepository().getHostDeatail(profileId, cb));
    }

    @Test
    public void profileFollowLikeDanmakuBlockReportMessageAndCall() throws Exception {
        // a new user, so follows, likes and blocks touch no other test
        f = new CallFixture(driver, server);
        login(f.newPhone("新用户", 1), "123456");
        BarragePostBean barrage = new BarragePostBean();
        // 104 is the host found below by searching "甜甜", so the comment appears on that page.
        barrage.type = "HostProfile";
        barrage.targetId = 104;
        barrage.senderId = AccountRepository.getUser().id;
        barrage.content = "甜甜晚上好";
        f.<BarrageBean>call(cb -> new BarrageRepository().sendBarrage(barrage, cb));
        Follows follows = new Follows();
        EventBus.getDefault().register(follows);

        driver.click("search");
        driver.type("edit_search", "甜甜");
        driver.waitMs(500);
        driver.click("name");
        driver.waitMs(2500);
        assertTrue(text("popular").startsWith("人气值 "));
        assertEquals("关注 0", text("stars_num"));
        // Drops the two-character label and the space: "粉丝 57" gives 57.
        int fans = Integer.parseInt(text("fans_num").substring(3));
        assertEquals(1, visible("img_play_video"));

        driver.click("star_cb");
        driver.waitMs(800);
        assertEquals("粉丝 " + (fans + 1), text("fans_num"));
        driver.click("star_cb");
        driver.waitMs(800);
        assertEquals("粉丝 " + fans, text("fans_num"));
        assertEquals(2, follows.count);
        EventBus.getDefault().unregister(follows);

        // The shown texts are read through reflection from the view's private mDanmakus list.
        Field danmakus = driver.find("DanmakuView", 0).getClass().getDeclaredField("mDanmakus");
        danmakus.setAccessible(true);
        StringBuilder shown = new StringBuilder();
        for (Object d : (List<?>) danmakus.get(driver.find("DanmakuView", 0))) {
            // A trailing '|' after each text lets a match stop at the end of a text, so "甜甜晚上好|"
            // does not match "甜甜晚上好呀".
            shown.append(((BaseDanmaku) d).text).append('|');
        }
        assertTrue(shown.toString(), shown.toString().contains("小姐姐好漂亮|") && shown.toString().contains("甜甜晚上好|"));

        driver.scroll("recycler_view");
        int likeable = visible("support_btn");
        assertTrue(likeable > 0);
        driver.click("support_btn");
        driver.waitMs(800);
        // A liked video loses its like button, so one fewer is found.
        assertEquals(likeable - 1, visible("support_btn"));

        driver.click("headRightButton");
        driver.click("week_rank");
        // The blacklist changes asynchronously, so the test waits on it before checking both it
        // and the server's flag for the host's chat account.
        driver.waitFor(() -> NIMClient.getService(FriendService.class).isInBlackList("xl100004"));
        assertTrue(hostOnServer(104).blockStatus);
        assertTrue(NIMClient.getService(FriendService.class).isInBlackList("xl100004"));
        driver.click("headRightButton");
        // Once the host is blocked, the same menu entry reads "取消拉黑" and unblocks.
        assertEquals("取消拉黑", text("week_rank"));
        driver.click("week_rank");
        driver.waitFor(() -> !NIMClient.getService(FriendService.class).isInBlackList("xl100004"));
        assertFalse(hostOnServer(104).blockStatus);
        assertFalse(NIMClient.getService(FriendService.class).isInBlackList("xl100004"));
        // The toast list keeps every message from this test, so all five actions are checked
        // together.
        assertTrue(driver.toasts().containsAll(List.of("已关注", "已取消关注", "成功点赞视频", "已拉黑该主播", "已取消")));

        driver.click("headRightButton");
        driver.click("day_rank");
        assertEquals(AdverseActivity.class, driver.top().getClass());
        // The report screen gets the host's profile id as targetId; the default of 0 would fail
        // this check.
        assertEquals(hostOnServer(104).id, driver.top().getIntent().getIntExtra("targetId", 0));
        driver.back();
        driver.click("send_message");
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        assertTrue(driver.dump().contains("xl100004"));
        driver.back();

        driver.click("btn");
        driver.waitMs(500);
        // A new account cannot pay for the call, so an alert names the missing amount, and its
        // right button leads to recharge.
        assertEquals("费用不足2.0元", text("nice_alert_content"));
        driver.click("nice_alert_right");
        assertEquals(RechargeActivity.class, driver.top().getClass());
    }

    /** Each return to the page reloads its comments; the feed of the earlier load goes with its thread. */
    @Test
    public void returningToThePageKeepsOneFeed() {
        f = new CallFixture(driver, server);
        login(f.newPhone("回看君", 1), "123456");
        driver.click("search");
        driver.type("edit_search", "甜甜");
        driver.waitMs(500);
        driver.click("name");
        driver.waitMs(1500);
        // The baseline is taken after the first load; afterwards the chat screen is opened and
        // left three times, each return reloading the comments.
        long feeds = feedThreads();
        for (int i = 0; i < 3; i++) {
            driver.click("send_message");
            driver.back();
            driver.waitMs(1500);
        }
        assertEquals(feeds, feedThreads());
    }
}
