/*
 * Runs the video screens against the test server's seeded videos, using VideoFixture to wait for
 * screens, toasts and texts. The main test opens a feed video and checks the player's follow,
 * like, barrage, report and uploader links. Each result is confirmed by reading the video's detail
 * or barrages back through the repositories. The other tests open the legacy players by id, then
 * check that an unknown or missing id gives a toast and disables follow and report.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evmerix.data.data.bean.barrage.BarrageBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.provider.barrage.BarrageRepository;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.ui.mine.setting.AdverseActivity;
import cn.evmerix.xiaoliao.ui.video.CustomPlayVideoActivity;
import cn.evmerix.xiaoliao.ui.video.PlayVideo4EaseActivity;
import cn.evmerix.xiaoliao.ui.video.PlayVideoActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;

/** J14: the video feed, the player with follow, like, report, uploader and barrages; the legacy players. */
public class VideoTest extends AppTest {
    /**
     * Id of the seeded video titled 深夜电台 that the feed opens; the detail, barrage and report
     * checks all use it.
     */
    private static final int NIGHT_RADIO = 305;

    private VideoShowBean detail(VideoFixture f, int id) {
        return f.call(cb -> new VideoRepository().getVideoShowDetail(id, cb));
    }

    /**
     * Matches the id followed by a newline or a space in the dump, so an id that only begins
     * another view's id is not counted.
     */
    private boolean visible(String id) {
        return driver.dump().contains("#" + id + "\n") || driver.dump().contains("#" + id + " ");
    }

    private void openFromFeed(VideoFixture f, String title) {
        f.on(MainActivity.class);
        driver.click("main_tab2");
        // Taps the row at the index that await found, which means the tap waits until the feed has
        // loaded that title.
        driver.click("title", f.await("title", title));
        f.on(CustomPlayVideoActivity.class);
        f.await("name", "安安");
    }

    @Test
    public void feedVideoPlaysFollowsLikesReportsAndKeepsBarrages() {
        VideoFixture f = new VideoFixture(driver, server);
        String phone = f.newPhone("看客", 1);
        login(phone, "123456");
        openFromFeed(f, "深夜电台");
        assertEquals(CustomPlayVideoActivity.class, driver.top().getClass());
        String screen = driver.dump();
        // A new account starts unfollowed. The avatar's image controller must carry the uploader's
        // full avatar URL from the server's detail.
        assertTrue(screen, screen.contains("#name \"安安\"") && screen.contains("\"+ 关注\" [unchecked]"));
        VideoShowBean video = detail(f, NIGHT_RADIO);
        assertTrue(String.valueOf(((SimpleDraweeView) driver.find("avatar_img", 0)).getController())
                .contains(video.user.avatarFull));

        driver.click("customWidthVideoView");
        assertEquals("正在播放", ((TextView) driver.find("android:id/text1", 0)).getText().toString());

        driver.click("cb_star");
        assertTrue(f.await("cb_star", "已关注") >= 0);
        assertTrue(detail(f, NIGHT_RADIO).followingStatus);
        driver.click("cb_star");
        assertTrue(f.await("cb_star", "+ 关注") >= 0);
        assertFalse(detail(f, NIGHT_RADIO).followingStatus);

        driver.click("like");
        f.toast("点赞成功");
        // Once liked, the button is no longer shown, so it cannot be tapped a second time.
        assertFalse(visible("like"));
        assertTrue(detail(f, NIGHT_RADIO).likeStatus);

        // The phone number from its eighth character on makes the barrage text differ between
        // accounts, so finding it later proves that this run sent it.
        String words = "好听" + phone.substring(7);
        driver.click("sendMessage");
        // Send stays disabled until something is typed.
        assertFalse(driver.find("send", 0).isEnabled());
        driver.type("edit_txt", words);
        driver.click("send");
        assertTrue(f.await("content", words) >= 0);
        boolean kept = false;
        // The server's barrage list for this video must hold the sent text; showing it on screen
        // is not enough.
        for (BarrageBean b : f.<BarrageBean>list(cb -> new BarrageRepository()
                .getBarrage(BarrageRepository.BARRAGE_TYPE.VideoShow, NIGHT_RADIO, cb)).getList()) {
            kept |= words.equals(b.content);
        }
        assertTrue(kept);

        driver.click("more");
        driver.click("week_rank");
        f.on(AdverseActivity.class);
        // The report screen receives the video id as targetId, along with a type code that the
        // test checks exactly as given.
        assertEquals(NIGHT_RADIO, driver.top().getIntent().getIntExtra("targetId", -1));
        assertEquals(0x263, driver.top().getIntent().getIntExtra("type", -1));
        driver.back();

        driver.click("avatar_img");
        f.on(HostDetailActivity.class);
        assertTrue(f.await("name", "安安") >= 0);
        driver.back();
        driver.back();

        // Opened again, the player replays the barrages the server keeps, one a second.
        driver.click("title", f.indexOf("title", "深夜电台"));
        assertTrue(f.await("content", words) >= 0);
    }

    @Test
    public void legacyPlayersShowTheVideoOfTheIdAndLikeIt() {
        VideoFixture f = new VideoFixture(driver, server);
        login(f.newPhone("看客", 1), "123456");
        f.on(MainActivity.class);
        for (Class<?> player : new Class<?>[]{PlayVideoActivity.class, PlayVideo4EaseActivity.class}) {
            driver.start(new Intent(driver.app, player).putExtra("videoId", 303));
            f.on(player);
            assertTrue(f.await("name", "甜甜") >= 0);
        }
        driver.click("like");
        f.toast("点赞成功");
        assertTrue(detail(f, 303).likeStatus);
    }

    @Test
    public void playersWithoutDetailsNeitherFollowNorReport() {
        VideoFixture f = new VideoFixture(driver, server);
        login(f.newPhone("看客", 1), "123456");
        f.on(MainActivity.class);
        // Id 999999 has no video on the server. For each player the toast appears, the follow box
        // stays unchecked, and tapping report leaves the player on top.
        for (Class<?> player : new Class<?>[]{CustomPlayVideoActivity.class, PlayVideoActivity.class, PlayVideo4EaseActivity.class}) {
            driver.start(new Intent(driver.app, player).putExtra("videoId", 999999));
            f.on(player);
            f.toast("视频不存在或已删除");
            driver.click("cb_star");
            assertFalse(((CheckBox) driver.find("cb_star", 0)).isChecked());
            driver.click("more");
            driver.click("week_rank");
            assertEquals(player, driver.top().getClass());
        }
    }

    @Test
    public void playerWithoutVideoClosesAndHostsSeeNoFollowOrReport() {
        VideoFixture f = new VideoFixture(driver, server);
        login("13900000001", "123456");
        f.on(MainActivity.class);
        // With no videoId at all, the player closes itself after the toast.
        driver.start(new Intent(driver.app, CustomPlayVideoActivity.class));
        f.toast("网络错误或该视频不存在，请稍后重试");
        assertFalse(driver.top() instanceof CustomPlayVideoActivity);
        driver.start(new Intent(driver.app, CustomPlayVideoActivity.class).putExtra("videoId", 999999));
        f.toast("视频不存在或已删除");

        driver.start(new Intent(driver.app, CustomPlayVideoActivity.class).putExtra("videoId", NIGHT_RADIO));
        assertTrue(f.await("name", "安安") >= 0);
        // Signed in with this account, the player hides the follow and more buttons even for a
        // video that exists.
        assertFalse(visible("cb_star"));
        assertFalse(visible("more"));
    }
}
