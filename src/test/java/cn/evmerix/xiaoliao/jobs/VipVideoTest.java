/*
 * Checks the VIP gate on the video feed's first tile. While the new account cannot cover the fee,
 * a dialog offers a recharge, and cancelling it leaves the main screen. Paying 30.00 on the
 * recharge screen, with ShadowPayTask handling the payment SDK, makes the same tile open the VIP
 * list, whose video then plays.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.RechargeActivity;
import cn.evmerix.xiaoliao.ui.video.CustomPlayVideoActivity;
import cn.evmerix.xiaoliao.ui.video.VipVideoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** J15: the feed's head tile opens the VIP videos only once the balance covers the VIP fee (30). */
@Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class VipVideoTest extends AppTest {

    /**
     * Taps the feed's first image tile; the wait lets the gate's check and its dialog finish.
     */
    private void tapVipTile() {
        driver.click("show_img", 0);
        driver.waitMs(800);
    }

    @Test
    public void vipTileAsksForRechargeUntilPaidThenListsVipVideos() {
        VideoFixture f = new VideoFixture(driver, server);
        login(f.newPhone("看客", 1), "123456");
        f.on(MainActivity.class);
        driver.click("main_tab2");
        f.await("title", "深夜电台");
        tapVipTile();
        String screen = driver.dump();
        assertTrue(screen, screen.contains("\"VIP权限\"") && screen.contains("\"充值后才可以查看VIP私密视频\""));
        driver.click("nice_alert_left");
        assertEquals(MainActivity.class, driver.top().getClass());
        assertFalse(driver.dump().contains("VIP权限"));

        tapVipTile();
        driver.click("nice_alert_right");
        f.on(RechargeActivity.class);
        assertTrue(f.await("recharge_btn", "支付30.00元") >= 0);
        // The tap runs inside ShadowPayTask.paid, and the test then waits for the main screen to
        // come back.
        ShadowPayTask.paid(() -> {
            driver.click("recharge_btn");
            f.on(MainActivity.class);
        });

        // 30 available for a fee of 30: the gate opens.
        tapVipTile();
        f.on(VipVideoActivity.class);
        f.await("title", "VIP专属：晚安视频");
        screen = driver.dump();
        assertTrue(screen, screen.contains("\"VIP私密视频\"") && screen.contains("\"VIP专属：晚安视频\""));
        // The VIP list must hold only VIP videos and not the regular feed title.
        assertFalse(screen.contains("深夜电台"));
        driver.click("title", f.indexOf("title", "VIP专属：晚安视频"));
        f.on(CustomPlayVideoActivity.class);
        assertTrue(f.await("name", "甜甜") >= 0);
    }
}
