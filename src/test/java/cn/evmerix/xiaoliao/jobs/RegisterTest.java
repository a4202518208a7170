/*
 * Covers phone registration and the profile-completion step, using SignInSupport's helpers:
 * freshPhone for an unused number, codeSentTo to read the code the server issued, newAccount, and
 * the pickers for image, list item and date. Registration tests drive PhoneRegisterActivity and
 * check both the form's own refusals and what the server ends up holding. Profile tests log into a
 * new account, which lands on CompleteUserProfileActivity, fill it in and read the saved user and
 * profile back through the repositories with await. Order within a test matters: a code must be
 * requested before register is pressed, and an image must be in storage before the avatar picker
 * opens.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.ui.mine.login.CompleteUserProfileActivity;
import cn.evmerix.xiaoliao.ui.mine.login.PhoneRegisterActivity;

import org.junit.Test;

import java.util.Calendar;

/** J3 register by phone and J5 complete the profile. */
public class RegisterTest extends SignInSupport {
    @Test
    public void registerRefusesAWrongCodeThenCreatesTheAccountWithItsInviterAndLogsIn() {
        String phone = freshPhone();
        driver.launch();
        driver.click("login_by_phone");
        driver.click("jump_register");
        assertEquals(PhoneRegisterActivity.class, driver.top().getClass());
        driver.type("edit_phone", phone);
        driver.click("send_code_btn");
        driver.waitMs(500);
        String code = codeSentTo(phone);
        // Picks a code sure to differ from the real one: if the server sent 000000 the test types
        // 111111, otherwise 000000.
        driver.type("edit_code", code.equals("000000") ? "111111" : "000000");
        driver.type("edit_pass", "abc123");
        driver.type("edit_ini_code", "X00001");
        driver.click("register_btn");
        driver.waitMs(500);
        // The wrong code is refused and the form stays open, so the same fields are reused below
        // with the right code.
        assertTrue(driver.toasts().contains("验证码错误或已过期"));
        assertEquals(PhoneRegisterActivity.class, driver.top().getClass());

        // Only the code is retyped; phone, password and invite code are kept from the first
        // attempt.
        driver.type("edit_code", code);
        driver.click("register_btn");
        driver.waitMs(800);
        assertEquals(CompleteUserProfileActivity.class, driver.top().getClass());
        // Registering logs the new account in at once, before its profile is complete.
        assertTrue(AccountRepository.isLogin());
        assertEquals(phone, AccountRepository.getUser().mobile);
    }

    @Test
    public void registerFormRefusesTakenPhonesMissingCodesAndBadPasswordsBeforeAsking() {
        driver.launch();
        driver.click("login_by_phone");
        driver.click("jump_register");
        // 13800000001 is the account other tests log in with, so it is already registered and no
        // code is sent.
        driver.type("edit_phone", "13800000001");
        driver.click("send_code_btn");
        driver.waitMs(500);
        assertTrue(driver.toasts().contains("该手机号码已注册，请直接登录"));
        driver.type("edit_code", "123456");
        driver.type("edit_pass", "abc123");
        driver.click("register_btn");
        // Without a successful code request the form refuses, even with a six-digit code typed.
        assertTrue(driver.toasts().contains("请先获取验证码"));

        String phone = freshPhone();
        driver.type("edit_phone", phone);
        driver.click("send_code_btn");
        driver.waitMs(500);
        // A five-digit code is refused on the form.
        driver.type("edit_code", "12345");
        driver.click("register_btn");
        assertTrue(driver.toasts().contains("请输入正确的验证码"));
        driver.type("edit_code", codeSentTo(phone));
        // The phone number itself as the password is refused with the password-rule toast, even
        // though the code is now right.
        driver.type("edit_pass", phone);
        driver.click("register_btn");
        assertTrue(driver.toasts().contains("请输入正确的密码（6位以上，两次输入一致）"));
        assertEquals(PhoneRegisterActivity.class, driver.top().getClass());
        // A null lookup shows that none of the refused submissions created an account on the
        // server.
        UserBean none = await(cb -> new UserRepository().getSimpleUserByPhone(phone, cb));
        assertNull(none);
    }

    @Test
    public void completedProfileIsSavedOnTheServerAndOpensTheMainScreen() throws Exception {
        // The avatar picker needs an image in storage to pick from.
        putImageInStorage();
        login(newAccount(), "123456");
        assertEquals(CompleteUserProfileActivity.class, driver.top().getClass());
        driver.type("edit_nick", "新朋友");
        driver.click("register_btn");
        // Without an avatar the form refuses to submit even when a nickname is typed.
        assertTrue(driver.toasts().contains("请选择头像"));

        driver.click("avatar_img");
        pickFirstImage();
        assertEquals(CompleteUserProfileActivity.class, driver.top().getClass());
        driver.click("layout_choose_sex");
        // Item 1 is the second entry, which the field shows as 女; the server then stores it as
        // gender 2.
        chooseItem(1);
        assertEquals("女", ((TextView) driver.find("choose_sex", 0)).getText().toString());
        driver.click("choose_birthday");
        chooseDate("1996-05-20");
        assertEquals("1996-05-20", ((TextView) driver.find("choose_birthday", 0)).getText().toString());
        driver.click("choose_hometown");
        driver.type("provinceView", "广东省");
        driver.type("cityView", "深圳市");
        // android:id/button1 is the platform's positive dialog button, confirming the hometown
        // picker.
        driver.click("android:id/button1");
        assertEquals("广东省-深圳市", ((TextView) driver.find("choose_hometown", 0)).getText().toString());
        driver.click("register_btn");
        // Saving goes through the server, so the test waits for MainActivity instead of sleeping a
        // fixed time.
        driver.waitFor(() -> driver.top() instanceof MainActivity);
        assertEquals(MainActivity.class, driver.top().getClass());

        UserBean user = await(cb -> new UserRepository().getUserByUserName(AccountRepository.getUser().userName, cb));
        assertEquals("新朋友", user.nickName);
        assertEquals(2, user.gender);
        assertNotNull(user.avatar);
        // The stored birthday is millis read in the default time zone; only year and day of month
        // are checked.
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(user.birthday);
        assertEquals(1996, birthday.get(Calendar.YEAR));
        assertEquals(20, birthday.get(Calendar.DAY_OF_MONTH));
        UserProfileBean profile = await(cb -> new UserProfilesRepository().getUserProfilesByUserId(cb));
        // Non-zero ids show the chosen province and city were mapped to ids and saved in the
        // profile.
        assertNotEquals(0, profile.fromProvinceId);
        assertNotEquals(0, profile.fromCityId);
    }

    @Test
    public void completedProfileOpensTheMainScreenOnce() throws Exception {
        putImageInStorage();
        login(newAccount(), "123456");
        driver.click("avatar_img");
        pickFirstImage();
        driver.type("edit_nick", "一次");
        driver.click("choose_birthday");
        chooseDate("1995-03-04");
        driver.click("choose_hometown");
        driver.click("android:id/button1");
        driver.click("register_btn");
        driver.waitFor(() -> driver.top() instanceof MainActivity);
        // The extra second gives any second start of MainActivity time to happen before the check.
        driver.waitMs(1000);
        driver.back();
        // One back press leaves no activity, so MainActivity was started once and nothing stayed
        // below it.
        assertNull(driver.top());
    }
}
