/*
 * Drives the application to become a host, starting from a phone number registered through the
 * app's own screens. The profile form is skipped, and the form opened from Mine gets a generated
 * photo and video. It is sent first with a wrong invite code, which is refused, then with a valid
 * one, which reaches the success screen. Going back then shows the form in its review state. The
 * second test sends the form with the network cut and expects a failure toast and no dialog left
 * open.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.anchor.ToBeAnchorActivity;
import cn.evmerix.xiaoliao.ui.mine.anchor.UploadSuccessActivity;
import cn.evmerix.xiaoliao.ui.mine.login.CompleteUserProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** J25: a woman who is not a host applies to become one, from the Mine tab. */
public class HostApplyTest extends AppTest {

    @Test
    public void newUserAppliesWithPhotoVideoAndInviteCodeAndSeesReviewStatus() throws IOException {
        // Eleven-digit number starting 136: the remainder below 100000000 is added to the base, so
        // a remainder of 12345678 gives 13612345678.
        register(String.valueOf(13600000000L + System.nanoTime() % 100000000L));
        // The screen dump is the failure message, so a wrong screen shows what was on it.
        assertEquals(driver.dump(), CompleteUserProfileActivity.class, driver.top().getClass());
        // The profile form is skipped: its gender stays unset, so Mine offers "我想上镜".
        driver.start(new Intent(driver.app, MainActivity.class));
        driver.click("main_tab5");
        driver.click("want_show");
        assertEquals(ToBeAnchorActivity.class, driver.top().getClass());
        // The dump lists view ids with a leading '#', so this checks that the not-a-host tip is on
        // the form.
        assertTrue(driver.dump().contains("#tips_is_not_host"));
        scrollTo(R.id.imageButton);
        driver.click("imageButton");

        pickMedia("me");
        driver.type("edi", "爱唱歌，爱聊天");
        driver.type("edit_ini_code", "X99999");
        scrollTo(R.id.imageButton);
        driver.click("imageButton");
        // Toasts come asynchronously after the server answers; the list is also the failure
        // message.
        driver.waitFor(() -> driver.toasts().contains("邀请码不正确"));
        assertTrue(driver.toasts().toString(), driver.toasts().contains("邀请码不正确"));

        driver.type("edit_ini_code", "X00003");
        driver.click("imageButton");
        driver.waitFor(() -> driver.top() instanceof UploadSuccessActivity);
        assertEquals(driver.dump(), UploadSuccessActivity.class, driver.top().getClass());
        String shown = driver.dump();
        // (?s) lets .* run across the dump's line breaks, and \d+ requires an actual number after
        // the label.
        assertTrue(shown, shown.matches("(?s).*#apply_id \"您的申请编号为：\\d+\".*"));
        assertTrue(shown, shown.contains("#weChat_id \"xiaoliao_kefu\""));
        driver.click("copy_btn");
        ClipboardManager clipboard = (ClipboardManager) driver.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare staff id, without the label shown on screen.
        assertEquals("xiaoliao_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        driver.click("back_btn");
        assertEquals(ToBeAnchorActivity.class, driver.top().getClass());
        // The form reloads its status after returning, so the test waits for the review text
        // before reading the dump.
        driver.waitFor(() -> driver.dump().contains("\"审核状态：审核中\""));
        shown = driver.dump();
        assertTrue(shown, shown.contains("\"审核状态：审核中\"") && shown.contains("\"认证工作人员微信号：xiaoliao_kefu\""));
        // A pending application leaves the submit button disabled.
        assertFalse(driver.top().findViewById(R.id.imageButton).isEnabled());
        // the card's copy button copies the bare id too
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        driver.click("copy_btn");
        assertEquals("xiaoliao_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void failedUploadLeavesTheScreenUsable() throws IOException {
        register(String.valueOf(13600000000L + System.nanoTime() % 100000000L));
        driver.start(new Intent(driver.app, MainActivity.class));
        driver.click("main_tab5");
        driver.click("want_show");
        scrollTo(R.id.imageButton);
        driver.click("imageButton");
        pickMedia("off");
        driver.type("edi", "爱唱歌");
        scrollTo(R.id.imageButton);
        // The click goes through clickOffline, together with the toast it expects.
        clickOffline("imageButton", "上传失败");
        assertTrue(driver.toasts().toString(), driver.toasts().contains("上传失败"));
        // A dialog still showing after the failure would keep the form from being used again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Puts NAME.jpg and NAME.mp4 on the device and picks them as the form's photo and video. */
    private void pickMedia(String name) throws IOException {
        // Both files are placed before the picker opens, so it can list them by name.
        driver.put(media(name + ".jpg"));
        driver.put(media(name + ".mp4"));
        driver.click("upload_my_photo");
        driver.clickText(name + ".jpg");
        driver.click("upload_my_video");
        driver.clickText(name + ".mp4");
    }

    /** Registers through the app's own register screen; it ends on the profile form. */
    private void register(String phone) {
        driver.launch();
        driver.click("login_by_phone");
        driver.click("jump_register");
        driver.type("edit_phone", phone);
        driver.click("send_code_btn");
        driver.waitFor(() -> driver.toasts().contains("验证码已经成功发送，请查收"));
        // The code is read back from the test server for this phone instead of being received by
        // the user.
        driver.type("edit_code", server.lastVerifyCode(phone));
        driver.type("edit_pass", "123456");
        driver.click("register_btn");
        // Callers rely on the flow ending on the profile form.
        driver.waitFor(() -> driver.top() instanceof CompleteUserProfileActivity);
    }

    /** The user's swipe: brings the view into the scrolling screen. */
    private void scrollTo(int id) {
        View view = driver.top().findViewById(id);
        // The rectangle is the view's own bounds in its own coordinates; true asks the scrolling
        // parent to move at once, without animation, and settle lets layout catch up.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        driver.settle();
    }

    /** A small picture file of this machine, under the name the picker will show. */
    private static File media(String name) throws IOException {
        // A fresh temporary directory for each file keeps the exact name and stops calls from
        // clashing.
        File file = new File(Files.createTempDirectory("media").toFile(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Both the .jpg and the .mp4 get the same JPEG bytes at quality 80; only the name
            // differs.
            bitmap().compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    private static Bitmap bitmap() {
        // A 32×32 image filled with one opaque colour keeps the file small.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE91E63);
        return bitmap;
    }
}
