/*
 * Exercises feedback, reports, the settings screen and the chat screen, each starting from a
 * logged-in session or a launched app and driven through the shared driver. Feedback and reports
 * share AdverseActivity, opened from the Mine tab, from settings, or directly with start and
 * startForHost; the report form needs at least 50 characters, plain feedback needs any text, and a
 * successful submit returns to MainActivity. The settings test seeds the cache with a file so
 * clearing has something to remove, then logs out through the confirm dialog.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.chat.ChatActivity;
import cn.evmerix.xiaoliao.ui.mine.login.ChooseLoginTypeActivity;
import cn.evmerix.xiaoliao.ui.mine.setting.AdverseActivity;
import cn.evmerix.xiaoliao.ui.mine.setting.SettingActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J27 feedback and reports, J28 the settings screen, and the chat screen. */
public class SettingsTest extends AppTest {

    @Test
    public void feedbackFromMineListsServiceWeChatsAndIsSent() {
        login("13800000001", "123456");
        driver.click("main_tab5");
        driver.click("feedback");
        assertEquals(AdverseActivity.class, driver.top().getClass());
        String shown = driver.dump();
        // Both contact ids must be listed on the feedback screen.
        assertTrue(shown, shown.contains("\"意见反馈\"") && shown.contains("xiaoliao_kefu") && shown.contains("xiaoliao_host"));
        driver.type("edit_adverse", "视频有时会卡顿");
        driver.click("submit_btn");
        assertTrue(driver.toasts().contains("提交成功"));
        assertEquals(MainActivity.class, driver.top().getClass());
    }

    @Test
    public void reportsNeedFiftyCharactersAndFeedbackNeedsText() {
        login("13800000001", "123456");
        // startForHost opens the same activity as a report form, shown with its own title instead
        // of the feedback one.
        AdverseActivity.startForHost(driver.top(), 3);
        driver.settle();
        assertTrue(driver.dump().contains("\"填写举报\""));
        // Builds 49 copies of one character: new char[49] is all '\0' and replace swaps each for
        // 差, one short of the 50-character minimum.
        String text = new String(new char[49]).replace('\0', '差');
        driver.type("edit_adverse", text);
        driver.click("submit_btn");
        assertTrue(driver.toasts().contains("请填写举报举报内容（不少于50字）"));
        assertEquals(AdverseActivity.class, driver.top().getClass());
        // One more character makes exactly 50, the shortest text the report form accepts.
        driver.type("edit_adverse", text + "!");
        driver.click("submit_btn");
        assertTrue(driver.toasts().contains("提交成功"));
        assertEquals(MainActivity.class, driver.top().getClass());

        AdverseActivity.start(driver.top());
        driver.settle();
        // Submitting empty feedback is refused and the screen stays open.
        driver.click("submit_btn");
        assertTrue(driver.toasts().contains("请填写您的宝贵意见"));
        assertEquals(AdverseActivity.class, driver.top().getClass());
    }

    @Test
    public void settingsClearsCacheOpensFeedbackAndLogsOut() throws IOException {
        login("13800000001", "123456");
        // A 4096-byte file in the cache directory makes the size shown above 0 B before clearing.
        try (FileOutputStream out = new FileOutputStream(new File(driver.app.getCacheDir(), "t7.bin"))) {
            out.write(new byte[4096]);
        }
        driver.start(new Intent(driver.app, SettingActivity.class));
        assertTrue(driver.dump().contains("\"设置中心\""));
        assertNotEquals("0 B", text("cache_size"));
        driver.click("clear_cache");
        // Clearing updates the shown size at once, with no wait needed.
        assertEquals("0 B", text("cache_size"));

        driver.click("adverse");
        assertEquals(AdverseActivity.class, driver.top().getClass());
        driver.back();
        driver.click("quit_login");
        // The right dialog button confirms logout; the wait lets it finish before the login choice
        // screen is checked.
        driver.click("nice_alert_right");
        driver.waitMs(500);
        assertEquals(ChooseLoginTypeActivity.class, driver.top().getClass());
        assertFalse(AccountRepository.isLogin());
    }

    @Test
    public void chatScreenOpensForAUser() {
        // The chat screen is opened without logging in, from a bare UserBean with only id and user
        // name set.
        driver.launch();
        UserBean user = new UserBean();
        user.id = 3;
        user.userName = "xl100003";
        ChatActivity.openChat(driver.top(), user);
        driver.settle();
        assertEquals(ChatActivity.class, driver.top().getClass());
        assertTrue(driver.dump().contains("\"聊天\""));
    }

    /**
     * Reads the text of the first view with this id.
     */
    private String text(String id) {
        return ((android.widget.TextView) driver.find(id, 0)).getText().toString();
    }
}
