/*
 * Tests WeChat sign-in, where the openid comes from the xiaoliao.wx.openid system property that
 * each test sets and that is cleared after it. A new openid leads to the registration form, which
 * needs a valid invite code before it signs in and binds the inviter. The same openid later goes
 * straight to the main screen as the same user. A share deep link stores its invite code, which
 * the form then offers.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import cn.evmerix.data.data.bean.distribution.BindDistributionBean;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.deepLink.DeepLinkActivity;
import cn.evmerix.xiaoliao.event.LogoutEvent;
import cn.evmerix.xiaoliao.ui.mine.login.ChooseLoginTypeActivity;
import cn.evmerix.xiaoliao.ui.mine.login.WxRegisterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;


/** J1 WeChat sign-in and the share deep link. */
public class WxLoginTest extends SignInSupport {
    @After
    public void noIdentity() {
        // Cleared after every test so that a later test's WeChat tap does not reuse this identity.
        System.clearProperty("xiaoliao.wx.openid");
    }

    private String inviteField() {
        return ((EditText) driver.find("edit_ini_code", 0)).getText().toString();
    }

    @Test
    public void firstSignInRegistersWithTheFormLaterOnesGoStraightIn() throws Exception {
        // The image is stored before launch so the avatar picker has a file to list.
        putImageInStorage();
        driver.launch();
        driver.click("login_by_wx");
        assertEquals(ChooseLoginTypeActivity.class, driver.top().getClass());
        // With no openid set, the tap stays on the choice screen and no dialog is left showing.
        assertFalse(shownDialog() != null && shownDialog().isShowing());

        // A fresh number makes a new openid, so this tap is a first sign-in.
        System.setProperty("xiaoliao.wx.openid", "wx-" + freshPhone());
        driver.click("login_by_wx");
        driver.waitMs(800);
        assertEquals(WxRegisterActivity.class, driver.top().getClass());
        assertEquals("微信用户", ((EditText) driver.find("edit_wx_nick", 0)).getText().toString());
        driver.click("avatar_img");
        pickFirstImage();
        driver.click("choose_sex");
        chooseItem(0);
        driver.click("choose_birthday");
        chooseDate("1990-01-02");
        driver.click("choose_hometown");
        driver.click("android:id/button1");
        driver.type("edit_ini_code", "NOPE");
        driver.click("register_btn");
        driver.waitMs(800);
        // A wrong invite code is refused with a toast, and the form stays open.
        assertTrue(driver.toasts().contains("邀请码不正确"));
        assertEquals(WxRegisterActivity.class, driver.top().getClass());

        driver.type("edit_ini_code", "X00001");
        driver.click("register_btn");
        driver.waitMs(1500);
        assertEquals(MainActivity.class, driver.top().getClass());
        BindDistributionBean bound = await(cb -> new DistributionRepository().getBindDistribution(cb));
        // Registering with the right code binds this account to that inviter code on the server.
        assertEquals("X00001", bound.getParentCode());
        int id = AccountRepository.getUser().id;

        // Signing out locally leaves the openid's account in place, so the next WeChat tap signs
        // straight in with the same user id.
        AccountRepository.clearUseData();
        EventBus.getDefault().post(new LogoutEvent()); // as LogoutUtils does: the main screen closes
        driver.start(new Intent(driver.app, ChooseLoginTypeActivity.class));
        driver.click("login_by_wx");
        driver.waitMs(800);
        assertEquals(MainActivity.class, driver.top().getClass());
        assertEquals(id, AccountRepository.getUser().id);
    }

    @Test
    public void shareLinkCodeIsOfferedOnTheWeChatForm() {
        driver.start(new Intent(driver.app, DeepLinkActivity.class).setData(Uri.parse(
                "https://share.example/shareDownload/download.html?key=k&feature=share&isHost=false&code=X00003&userId=3")));
        // The deep link's code and isHost flag are stored before any sign-in, and the form reads
        // the code into its invite field.
        assertEquals("X00003", AccountRepository.getDeepLinkData().code);
        assertFalse(AccountRepository.getDeepLinkData().isHost);
        System.setProperty("xiaoliao.wx.openid", "wx-" + freshPhone());
        driver.click("login_by_wx");
        driver.waitMs(800);
        assertEquals(WxRegisterActivity.class, driver.top().getClass());
        assertEquals("X00003", inviteField());
    }
}
