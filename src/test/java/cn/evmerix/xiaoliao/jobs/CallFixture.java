package cn.evmerix.xiaoliao.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.evmerix.server.Server;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.host.AppDriver;

import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The call and chat tests' set-up: the shared one, a paid recharge on the app's recharge screen,
 * and taps on views the stand-ins build without ids.
 */
final class CallFixture extends Fixture {

    CallFixture(AppDriver driver, Server server) {
        super(driver, server);
    }

    /** Opens the host with this nickname through the home tab's search. */
    void openHost(String nick) {
        driver.click("main_tab1");
        driver.click("search");
        driver.type("edit_search", nick);
        driver.waitMs(500);
        driver.click("name", 0);
        driver.waitMs(600);
    }

    /** Logs out through the Mine tab, leaving the app at its login choice. */
    void logout() {
        driver.click("main_tab5");
        View logout = driver.top().findViewById(R.id.logout);
        logout.requestRectangleOnScreen(new Rect(0, 0, logout.getWidth(), logout.getHeight()), true);
        driver.settle();
        driver.click("logout");
        driver.click("nice_alert_right");
        driver.waitMs(500);
    }

    /** On a recharge dialog: its 充值 button, then the item (0 = 6元, 1 = 30元) paid with Alipay. */
    void rechargeFromDialog(int item) {
        driver.click("nice_alert_right");
        payOnScreen(item);
    }

    /** On the recharge screen: the item paid with Alipay. */
    void payOnScreen(int item) {
        driver.waitMs(600);
        driver.click("money", item);
        ShadowPayTask.paid(() -> {
            driver.click("recharge_btn");
            driver.waitMs(1000);
        });
    }

    /** Lets the call screen's billing clock run one period. */
    void minutePasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        driver.waitMs(800);
    }

    /** Ends a call a test left going, so the AV stand-in is free for the next. */
    static void endCall() {
        long id = AVChatManager.getInstance().getCurrentChatId();
        if (id != 0) {
            AVChatManager.getInstance().hangUp(id);
        }
    }

    /** Taps a tab over the on-screen pager, then runs the frames of its page scroll (the host draws none). */
    void clickTab(String title) {
        driver.clickText(title);
        driver.waitMs(400);
        ViewPager pager = (ViewPager) driver.find("view_pager", 0);
        pager.computeScroll();
        pager.computeScroll();
        driver.settle();
    }

    /** Pulls the bottom sheet shown last fully open, as a user drags it up. */
    void expandSheet() {
        int id = driver.app.getResources().getIdentifier("design_bottom_sheet", "id", driver.app.getPackageName());
        BottomSheetBehavior.from(ShadowDialog.getLatestDialog().findViewById(id)).setState(BottomSheetBehavior.STATE_EXPANDED);
        driver.settle();
    }

    /** Types into the conversation screen's input box and taps 发送. */
    void send(String message) {
        driver.type("android:id/input", message);
        driver.click("android:id/button1");
    }
}
