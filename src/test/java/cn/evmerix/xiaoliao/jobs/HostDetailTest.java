package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.evmerix.data.data.bean.barrage.BarrageBean;
import cn.evmerix.data.data.bean.barrage.postBean.BarragePostBean;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.barrage.BarrageRepository;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.event.FollowEvent;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.RechargeActivity;
import cn.evmerix.xiaoliao.ui.mine.setting.AdverseActivity;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.lang.reflect.Field;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** J9: the host's profile page. */
public class HostDetailTest extends AppTest {

    /** Keeps what a repository call answered. */
    static class Got<T> implements DataCallBack<T> {
        T value;

        public void onSuccess(T data) {
            value = data;
        }

        public void onError(ApiErrorBean error) {
        }

        public void onComplete() {
        }
    }

    /** Counts the FollowEvents posted. */
    public static class Follows {
        int count;

        @Subscribe
        public void on(FollowEvent event) {
            count++;
        }
    }

    /** A new user (the profile form skipped), so follows, likes and blocks touch no other test. */
    private void newUser(String phone) {
        UserRepository users = new UserRepository();
        Got<VerifyCodeBean> sent = new Got<>();
        users.sendVerifyCodePostBean(phone, sent);
        driver.waitMs(300);
        users.register(phone, "123456", server.lastVerifyCode(phone), null, sent.value, new Got<UserBean>());
        driver.waitMs(300);
        login(phone, "123456");
        driver.start(new Intent(driver.app, MainActivity.class));
        driver.waitMs(1000);
    }

    private String text(String id) {
        return ((TextView) driver.find(id, 0)).getText().toString();
    }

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

    private HostBean hostOnServer(int profileId) {
        Got<HostBean> got = new Got<>();
        new HostRepository().getHostDeatail(profileId, got);
        driver.waitMs(300);
        return got.value;
    }

    @Test
    public void profileFollowLikeDanmakuBlockReportMessageAndCall() throws Exception {
        newUser("13522220901");
        BarragePostBean barrage = new BarragePostBean();
        barrage.type = "HostProfile";
        barrage.targetId = 104;
        barrage.senderId = AccountRepository.getUser().id;
        barrage.content = "甜甜晚上好";
        new BarrageRepository().sendBarrage(barrage, new Got<BarrageBean>());
        Follows follows = new Follows();
        EventBus.getDefault().register(follows);

        driver.click("search");
        driver.type("edit_search", "甜甜");
        driver.waitMs(500);
        driver.click("name");
        driver.waitMs(2500);
        assertTrue(text("popular").startsWith("人气值 "));
        assertEquals("关注 0", text("stars_num"));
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

        Field danmakus = driver.find("DanmakuView", 0).getClass().getDeclaredField("mDanmakus");
        danmakus.setAccessible(true);
        StringBuilder shown = new StringBuilder();
        for (Object d : (List<?>) danmakus.get(driver.find("DanmakuView", 0))) {
            shown.append(((BaseDanmaku) d).text).append('|');
        }
        assertTrue(shown.toString(), shown.toString().contains("小姐姐好漂亮|") && shown.toString().contains("甜甜晚上好|"));

        RecyclerView list = (RecyclerView) driver.find("recycler_view", 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.settle();
        int likeable = visible("support_btn");
        assertTrue(likeable > 0);
        driver.click("support_btn");
        driver.waitMs(800);
        assertEquals(likeable - 1, visible("support_btn"));

        driver.click("headRightButton");
        driver.click("week_rank");
        driver.waitMs(1500);
        assertTrue(hostOnServer(104).blockStatus);
        assertTrue(NIMClient.getService(FriendService.class).isInBlackList("xl100004"));
        driver.click("headRightButton");
        assertEquals("取消拉黑", text("week_rank"));
        driver.click("week_rank");
        driver.waitMs(500);
        assertFalse(hostOnServer(104).blockStatus);
        assertFalse(NIMClient.getService(FriendService.class).isInBlackList("xl100004"));
        assertTrue(driver.toasts().containsAll(List.of("已关注", "已取消关注", "成功点赞视频", "已拉黑该主播", "已取消")));

        driver.click("headRightButton");
        driver.click("day_rank");
        assertEquals(AdverseActivity.class, driver.top().getClass());
        assertEquals(hostOnServer(104).id, driver.top().getIntent().getIntExtra("targetId", 0));
        driver.back();
        driver.click("send_message");
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        assertTrue(driver.dump().contains("xl100004"));
        driver.back();

        driver.click("btn");
        driver.waitMs(500);
        assertEquals("费用不足2.0元", text("nice_alert_content"));
        driver.click("nice_alert_right");
        assertEquals(RechargeActivity.class, driver.top().getClass());
    }
}
