/*
 * Covers adding videos as the host logged in with 13900000001. A small file is written to external
 * storage, and a frame is registered for it with ShadowMediaMetadataRetriever when it should be
 * usable; the Boxing picker then hands the file to AddVideoActivity. The happy path posts the
 * video, then checks the My Videos list, the stored file and preview over HTTP, the feed after
 * relaunch, and deletion both on screen and on the server. The other tests check that a missing
 * frame, a missing title or a failed upload posts nothing and leaves the screen usable.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.video.AddVideoActivity;
import cn.evmerix.xiaoliao.ui.mine.video.MyVideoActivity;

import com.bilibili.boxing.BoxingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Request;

/** J16: a host adds a video (picked file, its frame as preview, title) and deletes it in edit mode. */
public class MyVideoTest extends AppTest {
    /**
     * Server lookups in mine and the list counts go by this host id, which must belong to the
     * account the tests log in with.
     */
    private static final int HOST_ID = 3;

    /** A small video file in the external storage, with the frame the decoder stand-in gives for it. */
    private File clip(String name, boolean withFrame) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        file.getParentFile().mkdirs();
        // The content is the text "clip " plus the name, so each file differs and the upload can
        // later be compared byte for byte.
        Files.write(file.toPath(), ("clip " + name).getBytes(StandardCharsets.UTF_8));
        if (withFrame) {
            // The frame is 64 by 36, so a preview width of 64 later shows it came from this frame.
            // A file without it is treated by the add screen as having no frame.
            ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        }
        return file;
    }

    private void pick(VideoFixture f, File file) {
        driver.click("add_video");
        assertEquals(BoxingActivity.class, driver.top().getClass());
        // The picker lists files under android:id/text1, and indexOf gives the position of the
        // entry with this file's name.
        driver.click("android:id/text1", f.indexOf("android:id/text1", file.getName()));
        assertEquals(AddVideoActivity.class, driver.top().getClass());
    }

    /**
     * Returns the first video of the host whose title matches, or null. Only the items this single
     * request returns are searched.
     */
    private VideoShowBean mine(VideoFixture f, String title) {
        for (VideoShowBean v : f.<VideoShowBean>list(cb -> new VideoRepository()
                .getVideoShowByHostId("Android", "1.0", 0, 50, HOST_ID, cb)).getList()) {
            if (title.equals(v.title)) {
                return v;
            }
        }
        return null;
    }

    private void openMyVideos(VideoFixture f) {
        f.on(MainActivity.class);
        driver.click("main_tab2");
        driver.waitMs(800);
        driver.click("upload_video_btn");
        f.on(MyVideoActivity.class);
    }

    @Test
    public void hostAddsAVideoSeenInListAndFeedThenDeletesIt() throws Exception {
        VideoFixture f = new VideoFixture(driver, server);
        login("13900000001", "123456");
        openMyVideos(f);
        // The first show_img entry opens the add screen, as the next line checks.
        driver.click("show_img", 0);
        assertEquals(AddVideoActivity.class, driver.top().getClass());
        File file = clip("t4-" + System.nanoTime() + ".mp4", true);
        pick(f, file);
        assertEquals(64, ((BitmapDrawable) ((ImageView) driver.find("add_video", 0)).getDrawable()).getBitmap().getWidth());
        // Characters 3 to 8 of the name are the first six digits of the timestamp. For example,
        // "t4-123456789012.mp4" gives "123456", so the title is new on each run.
        String title = "新视频" + file.getName().substring(3, 9);
        driver.type("edit_title", title);
        driver.click("base_head_right_button");
        f.toast("上传成功");
        f.on(MyVideoActivity.class);
        driver.waitMs(500);
        assertTrue(f.indexOf("title", title) >= 0);
        VideoShowBean video = mine(f, title);
        // The stored upload is downloaded through the app's own HTTP client and must equal the
        // local file.
        byte[] stored = ApiBuild.getClient().newCall(new Request.Builder().url(video.urlFull).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(file.toPath()), stored);
        byte[] preview = ApiBuild.getClient().newCall(new Request.Builder().url(video.previewFull).build()).execute().body().bytes();
        // FF D8 is the JPEG start-of-image marker, so the preview was stored as a JPEG.
        assertEquals((byte) 0xFF, preview[0]);
        assertEquals((byte) 0xD8, preview[1]);

        // Opened again, the feed holds the new video.
        driver.launch();
        f.on(MainActivity.class);
        driver.click("main_tab2");
        driver.waitMs(800);
        assertTrue(f.indexOf("title", title) >= 0);

        driver.click("upload_video_btn");
        driver.waitMs(800);
        // This button switches the list to edit mode, where each row's delete button sits at the
        // same index as its title.
        driver.click("base_head_right_image");
        driver.waitMs(800);
        driver.click("delete_button", f.indexOf("title", title));
        assertTrue(driver.dump().contains("\"确定删除此视频？\""));
        driver.click("nice_alert_right");
        f.toast("成功删除视频");
        driver.waitMs(500);
        // The video is gone both from the list on screen and from the server.
        assertEquals(-1, f.indexOf("title", title));
        assertNull(mine(f, title));
    }

    @Test
    public void addVideoWantsAFrameAndATitleBeforeAnythingIsPosted() throws Exception {
        VideoFixture f = new VideoFixture(driver, server);
        login("13900000001", "123456");
        openMyVideos(f);
        driver.click("show_img", 0);
        // Posting with no file picked is refused.
        driver.click("base_head_right_button");
        f.toast("请先选择视频");

        // A file the decoder gives no frame for is not taken.
        pick(f, clip("t4-noframe-" + System.nanoTime() + ".mp4", false));
        driver.click("base_head_right_button");
        f.toast("请先选择视频");

        // With a frame but without a title, nothing is posted and the screen stays usable.
        File file = clip("t4-untitled-" + System.nanoTime() + ".mp4", true);
        pick(f, file);
        // The count is taken before the post so that the check at the end can show nothing was
        // added.
        int before = f.<VideoShowBean>list(cb -> new VideoRepository()
                .getVideoShowByHostId("Android", "1.0", 0, 50, HOST_ID, cb)).getList().size();
        driver.click("base_head_right_button");
        f.toast("标题不能为空");
        // No dialog may be left showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AddVideoActivity.class, driver.top().getClass());
        assertEquals(before, f.<VideoShowBean>list(cb -> new VideoRepository()
                .getVideoShowByHostId("Android", "1.0", 0, 50, HOST_ID, cb)).getList().size());
    }

    @Test
    public void failedUploadLeavesTheScreenUsable() throws Exception {
        VideoFixture f = new VideoFixture(driver, server);
        login("13900000001", "123456");
        openMyVideos(f);
        driver.click("show_img", 0);
        pick(f, clip("t4-offline-" + System.nanoTime() + ".mp4", true));
        driver.type("edit_title", "断网");
        // The post is made offline, so the upload fails with the expected toast, and afterwards no
        // dialog may stay open.
        clickOffline("base_head_right_button", "上传失败");
        f.toast("上传失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
