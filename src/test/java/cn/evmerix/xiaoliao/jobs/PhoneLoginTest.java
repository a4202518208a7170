/*
 * Checks phone login and password reset through the login screens, using SignInSupport for a new
 * account, an unused phone and the code the server sent. tryLogin is for refused attempts: it
 * asserts the newest toast, that the login screen stays on top and that no account is stored. The
 * reset test goes from an unregistered phone, through a code and mismatched passwords, to logging
 * in with only the new password.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.ui.mine.login.CompleteUserProfileActivity;
import cn.evmerix.xiaoliao.ui.mine.login.FindLostPasswordActivity;
import cn.evmerix.xiaoliao.ui.mine.login.LoginByPhoneActivity;

import org.junit.Test;

/** J2 phone login and J4 reset password. */
public class PhoneLoginTest extends SignInSupport {
    private void tryLogin(String phone, String password, String toast) {
        driver.type("edit_phone", phone);
        driver.type("edit_pass", password);
        driver.click("login_btn");
        driver.waitMs(500);
        // Only the newest toast is compared, since the toasts of earlier attempts stay in the
        // list.
        assertEquals(toast, driver.toasts().get(driver.toasts().size() - 1));
        assertEquals(LoginByPhoneActivity.class, driver.top().getClass());
        assertFalse(AccountRepository.isLogin());
    }

    @Test
    public void wrongEntriesAreRefusedAndTheRightPasswordStoresTheToken() {
        driver.launch();
        driver.click("login_by_phone");
        // Ten digits are refused as a phone number. Five characters, or a password equal to the
        // phone number, get the format toast. A wrong password and an unknown phone each get their
        // own message.
        tryLogin("1380000000", "123456", "请输入正确的手机号码");
        tryLogin("13800000001", "12345", "密码格式不正确，请重新输入");
        tryLogin("13800000001", "13800000001", "密码格式不正确，请重新输入");
        tryLogin("13800000001", "654321", "用户名或密码错误");
        tryLogin("13699999999", "123456", "用户不存在");

        driver.type("edit_phone", "13800000002");
        driver.type("edit_pass", "123456");
        driver.click("login_btn");
        driver.waitMs(500);
        // A good login stores the account and, for this account, goes on to the profile completion
        // screen.
        assertEquals(CompleteUserProfileActivity.class, driver.top().getClass());
        assertTrue(AccountRepository.isLogin());
        assertEquals("13800000002", AccountRepository.getUser().mobile);
    }

    @Test
    public void resetPasswordSendsCodesOnlyToRegisteredPhonesAndTheNewPasswordLogsIn() {
        String phone = newAccount();
        driver.launch();
        driver.click("login_by_phone");
        driver.click("forget_pass");
        // A phone that was never registered gets no code.
        driver.type("edit_phone", freshPhone());
        driver.click("send_code_btn");
        driver.waitMs(500);
        assertTrue(driver.toasts().contains("该手机号码还未注册"));

        driver.type("edit_phone", phone);
        driver.click("send_code_btn");
        driver.waitMs(500);
        assertTrue(driver.toasts().contains("验证码已经成功发送，请查收"));
        // The code is read back from what the server sent to this phone.
        driver.type("edit_code", codeSentTo(phone));
        driver.type("edit_pass", "abc654");
        driver.type("edit_sec_password", "abc655");
        driver.click("next_btn");
        // Passwords that differ by one character are refused, and the reset screen stays.
        assertTrue(driver.toasts().contains("两次密码输入不一致，请重新输入"));
        assertEquals(FindLostPasswordActivity.class, driver.top().getClass());

        driver.type("edit_pass", "abc654");
        driver.type("edit_sec_password", "abc654");
        driver.click("next_btn");
        driver.waitMs(500);
        assertTrue(driver.toasts().contains("成功找回"));
        assertEquals(LoginByPhoneActivity.class, driver.top().getClass());
        // The old password no longer works. The phone field keeps its text, so only the password
        // is typed again for the new login.
        tryLogin(phone, "123456", "用户名或密码错误");
        driver.type("edit_pass", "abc654");
        driver.click("login_btn");
        driver.waitMs(500);
        assertEquals(CompleteUserProfileActivity.class, driver.top().getClass());
        assertEquals(phone, AccountRepository.getUser().mobile);
    }

    @Test
    public void resetPasswordAsksForACodeFirst() {
        driver.launch();
        driver.click("login_by_phone");
        driver.click("forget_pass");
        driver.type("edit_phone", "13800000001");
        // A code typed without asking for one first is refused.
        driver.type("edit_code", "123456");
        driver.type("edit_pass", "abc654");
        driver.type("edit_sec_password", "abc654");
        driver.click("next_btn");
        assertTrue(driver.toasts().contains("请先获取验证码"));
        assertEquals(FindLostPasswordActivity.class, driver.top().getClass());
    }
}
