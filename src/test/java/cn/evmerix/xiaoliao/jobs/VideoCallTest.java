/*
 * Exercises a video call from both ends against the test server, with CallFixture creating
 * accounts, paying and advancing the billing minutes. callNewHost makes a new user and a new host,
 * hits the low-fee prompt, recharges and starts the call. The first two tests check the charge for
 * each minute, the cost of a gift, a refused gift and the forced hang-up at zero. The third makes
 * the caller's charges through the repositories, then signs in as the host to answer a call.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.data.data.bean.gift.PostGiftBean;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.gift.GiftRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.yunxincall.base.CommonAVChatActivity;

import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.After;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** J10: one-to-one video call, billed each minute on the server, with gifts; and the host's side. */
@Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class VideoCallTest extends AppTest {
    @After
    public void endCall() {
        CallFixture.endCall();
    }

    private String text(String id) {
        return ((TextView) driver.find(id, 0)).getText().toString();
    }

    /**
     * True only once the gift view holds an animated GIF drawable, which is how the tests tell
     * that a gift animation has played.
     */
    private boolean giftPlayed() {
        return ((GifImageView) driver.top().findViewById(R.id.avchat_gift_animation)).getDrawable() instanceof GifDrawable;
    }

    /** A fresh user calls a fresh host from its detail page, paying the recharge item the call asks for. */
    private CallFixture callNewHost(String nick, int rechargeItem) {
        CallFixture f = new CallFixture(driver, server);
        // A nanosecond suffix, cut to six digits, gives each run its own host nickname, so
        // openHost finds this host and not one left by another test.
        String host = "主播" + System.nanoTime() % 1000000;
        f.newHost(host);
        login(f.newPhone(nick, 1), "123456");
        driver.waitMs(800);
        f.openHost(host);
        driver.click("btn");
        String screen = driver.dump();
        // For a new account the first tap is refused with the 2.0 fee prompt. Recharging from that
        // dialog must return to the detail page before a second tap opens the call screen.
        assertTrue(screen, screen.contains("\"费用不足2.0元\""));
        f.rechargeFromDialog(rechargeItem);
        assertEquals(HostDetailActivity.class, driver.top().getClass());
        driver.click("btn");
        assertEquals(CommonAVChatActivity.class, driver.top().getClass());
        driver.waitMs(800);
        return f;
    }

    @Test
    public void callIsBilledEachMinuteAndAGiftMovesMoney() {
        CallFixture f = callNewHost("通话君", 1);
        assertEquals("视频聊天中", text("avchat_call_status"));
        // The balance is 28 right after the call starts and 26 one minute later, so each minute
        // costs 2.
        assertEquals(28, f.balance(), 0.001);
        f.minutePasses();
        assertEquals(26, f.balance(), 0.001);

        driver.click("gift");
        f.expandSheet();
        assertEquals("26.0元 >", text("money"));
        driver.click("itemLayout", 1);
        driver.click("send");
        driver.waitMs(600);
        // Gift row 1 costs 5: the balance goes from 26 to 21, and the animation plays on the
        // caller's screen.
        assertEquals(21, f.balance(), 0.001);
        assertTrue(giftPlayed());

        driver.click("avchat_hangup");
        assertEquals(HostDetailActivity.class, driver.top().getClass());
    }

    @Test
    public void tooLittleBalanceRefusesGiftsThenHangsUp() {
        CallFixture f = callNewHost("穷君", 0);
        // Recharge item 0 leaves 4 once the call runs, which is below the cost of gift row 1. The
        // send is refused and nothing is taken.
        assertEquals(4, f.balance(), 0.001);
        driver.click("gift");
        f.expandSheet();
        driver.click("itemLayout", 1);
        driver.click("send");
        assertTrue(driver.dump().contains("\"余额不足，无法送出礼物\""));
        driver.back();
        driver.back();
        assertEquals(4, f.balance(), 0.001);

        // Two minutes take the 4 down to 0 and bring up the warning. The third minute cannot be
        // paid, so the call ends with a toast and the balance stays at 0 instead of going below.
        f.minutePasses();
        f.minutePasses();
        assertEquals(0, f.balance(), 0.001);
        assertTrue(driver.dump().contains("\"余额不足2.0元，即将退出视频聊天\""));
        f.minutePasses();
        assertTrue(driver.toasts().contains("余额不足，已中断视频聊天"));
        assertEquals(HostDetailActivity.class, driver.top().getClass());
        assertEquals(0, f.balance(), 0.001);
    }

    @Test
    public void hostAnswersAndSeesTheGiftAndTheIncome() {
        CallFixture f = new CallFixture(driver, server);
        String hostPhone = f.newHost("接听姐").mobile;
        login(f.newPhone("送礼君", 1), "123456");
        driver.waitMs(800);
        driver.click("main_tab5");
        driver.click("recharge");
        f.payOnScreen(0);
        // The caller's device: a call to the host, billed once, and a gift sent.
        UserBean me = AccountRepository.getUser();
        // The charges go straight through the repositories, as on the caller's device: one deduct
        // for a call minute and one gift of id 1. This gives the host income before signing in.
        UserBean host = f.call(cb -> new UserRepository().getUserByPhone(hostPhone, cb));
        LiveRepository live = new LiveRepository();
        f.<LiveBean>call(cb -> live.startLive(host.id, cb));
        f.<LiveBean>call(cb -> live.deduct(host.id, cb));
        PostGiftBean gift = new PostGiftBean();
        gift.setGiftId(1);
        gift.setReceiverId(host.id);
        gift.setSenderId(me.id);
        f.<GiftBean>call(cb -> new GiftRepository().sendGift(gift, cb));

        f.logout();
        login(hostPhone, "123456");
        driver.waitMs(800);
        // Simulates the incoming call. The extra carries the caller's id and the host's id as
        // JSON.
        AVChatManager.getInstance().receiveCall(me.userName, AVChatType.VIDEO,
                "{\"userId\":" + me.id + ",\"hostId\":" + host.id + "}");
        driver.waitMs(300);
        assertEquals(CommonAVChatActivity.class, driver.top().getClass());
        assertEquals("邀请你进行视频聊天", text("avchat_call_status"));
        driver.click("avchat_receive");
        assertEquals("视频聊天中", text("avchat_call_status"));

        LocalIm.get().receiveCustomNotification(me.userName, "g_rose_");
        driver.waitMs(800);
        assertTrue(giftPlayed());
        driver.click("avchat_master_gift");
        f.expandSheet();
        // The host's gift sheet formats the balance with %s, so an income of 1.8 must read "1.8元
        // >".
        assertEquals(String.format("%s元 >", f.balance()), text("money"));
        assertEquals(1.8, f.balance(), 0.001);
        driver.back();
        driver.click("avchat_hangup");
        assertEquals(MainActivity.class, driver.top().getClass());
        f.logout();
    }
}
