/*
 * Tests logging out twice with one fresh account. The account is first set up through repository
 * calls, and the local session is cleared. The user then logs in through the app and is shown
 * online on the server. A logout from Mine must return to the login choice, clear both the account
 * and the IM login, and show the user offline on the server. A second login then logs out from the
 * settings screen. confirmLogout holds the checks that both paths share.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.ui.mine.login.ChooseLoginTypeActivity;
import cn.evmerix.xiaoliao.ui.mine.setting.SettingActivity;

import org.junit.Test;

/** Log out from Mine and from the settings screen. */
public class LogoutTest extends SignInSupport {
    private void confirmLogout() {
        // The alert's right button confirms the logout.
        driver.click("nice_alert_right");
        driver.waitMs(500);
        assertEquals(ChooseLoginTypeActivity.class, driver.top().getClass());
        assertFalse(AccountRepository.isLogin());
        assertFalse(AccountRepository.isNIMLogin());
    }

    @Test
    public void logoutGoesOfflineClearsTheSessionAndReturnsToTheLoginChoice() {
        String phone = newAccount();
        UserRepository users = new UserRepository();
        UserProfilesRepository profiles = new UserProfilesRepository();
        AccessTokenBean token = await(cb -> users.loginByPhone(phone, "123456", new TokenRepository(), cb));
        assertNotNull(token);
        UserInfoEditPostBean edit = new UserInfoEditPostBean();
        edit.birthday = 631152000000L;
        UserBean edited = await(cb -> users.editUserInfo(edit, cb));
        assertNotNull(edited);
        int id = AccountRepository.getUser().id;
        // The id is kept for server checks, and the local session is cleared so that the app's
        // login starts logged out.
        AccountRepository.clearUseData();

        login(phone, "123456");
        assertEquals(MainActivity.class, driver.top().getClass());
        UserProfileBean online = await(cb -> profiles.getUserProfilesByUserId(id, cb));
        assertTrue(online.onlineStatus);
        driver.click("main_tab5");
        View row = driver.top().findViewById(R.id.logout);
        // Brings the logout row into view, with no animation, before it is clicked.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        driver.click("logout");
        confirmLogout();
        // After logout the client has no session, so another seeded account logs in to read this
        // user's profile.
        AccessTokenBean other = await(cb -> users.loginByPhone("13800000001", "123456", new TokenRepository(), cb));
        UserProfileBean after = await(cb -> profiles.getUserProfilesByUserId(id, cb));
        assertFalse(after.onlineStatus);
        // Cleared again, so the second login through the app starts logged out.
        AccountRepository.clearUseData();

        login(phone, "123456");
        driver.start(new Intent(driver.app, SettingActivity.class));
        driver.click("quit_login");
        confirmLogout();
    }
}
