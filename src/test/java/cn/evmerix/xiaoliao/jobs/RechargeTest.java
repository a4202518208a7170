/*
 * Checks recharge from the Mine tab against the test server: openRecharge creates and logs in a
 * fresh user and opens the recharge screen, and each test then pays or backs out. A payment comes
 * back unpaid unless the click runs inside ShadowPayTask.paid, which makes the payment SDK report
 * success after notifying the server. The test instance subscribes itself to EventBus only for the
 * paid run, counting PaySuccessEvent in paidEvents, and the @After method removes that
 * subscription so it does not carry over.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.RechargeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** J20: recharge from the Mine tab; the billing stand-in is unpaid, test billing pays where the test says. */
@Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class RechargeTest extends AppTest {
    /**
     * Counts PaySuccessEvent posts while registered; it starts at 0 in each test because JUnit
     * makes a new instance per test method.
     */
    private int paidEvents;

    @Subscribe
    public void onPaid(PaySuccessEvent event) {
        paidEvents++;
    }

    @After
    public void unregister() {
        // The check is needed because the instance is registered only partway through one test and
        // never in the other.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private String lastToast() {
        List<String> toasts = driver.toasts();
        // Returns "" when no toast was shown, so the assertEquals that uses it fails with a
        // readable message instead of an index error.
        return toasts.isEmpty() ? "" : toasts.get(toasts.size() - 1);
    }

    private void openRecharge(MoneyFixture f) {
        UserBean me = f.newUser("充值君", 1, null);
        f.logout();
        login(me.mobile, "123456");
        driver.click("main_tab5");
        driver.click("recharge");
        driver.waitMs(600);
    }

    @Test
    public void unpaidKeepsTheBalanceAndPaidRaisesIt() {
        MoneyFixture f = new MoneyFixture(driver, server);
        openRecharge(f);
        String screen = driver.dump();
        // Each entry is searched in the dump as written; quoted entries must be a whole text
        // value, and the [checked] suffix ties the first payment option to its checked state,
        // making it the default.
        for (String shown : new String[]{"\"0.00\"", "\"6 元\"", "\"30 元\"", "\"98 元\"", "\"送 5 元\"", "\"支付宝\" [checked]",
                "\"微信支付\"", "\"支付30.00元\"", "客服微信：xiaoliao_kefu", "贵族身份标识"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        driver.click("recharge_btn");
        driver.waitMs(600);
        // Outside ShadowPayTask.paid the payment comes back unpaid, so the screen stays open and
        // the balance stays at 0.
        assertEquals("支付已取消", lastToast());
        assertEquals(RechargeActivity.class, driver.top().getClass());
        assertEquals(0, f.balance(), 0.001);

        // Registered only now, so the unpaid attempt above cannot be counted as a paid event.
        EventBus.getDefault().register(this);
        // Index 2 picks the third amount option, and the pay button's text follows it to 98.00.
        driver.click("money", 2);
        assertEquals("支付98.00元", ((TextView) driver.find("recharge_btn", 0)).getText().toString());
        ShadowPayTask.paid(() -> {
            driver.click("recharge_btn");
            driver.waitMs(1000);
        });
        // Exactly one success event; a second post would mean the same payment was reported twice.
        assertEquals(1, paidEvents);
        assertEquals(MainActivity.class, driver.top().getClass());
        // 103 equals the 98 paid plus 5, the bonus the screen lists, and the server balance is
        // read here rather than the screen.
        assertEquals(103, f.balance(), 0.001);
        // The Mine tab's balance text is read only after a further wait, since it is updated after
        // the server balance.
        driver.waitMs(500);
        assertEquals("103.00", ((TextView) driver.find("balance", 0)).getText().toString());
    }

    @Test
    public void leavingUnpaidAsksFirstAndWechatNeedsTheApp() {
        MoneyFixture f = new MoneyFixture(driver, server);
        openRecharge(f);
        driver.back();
        assertTrue(driver.dump().contains("你确定要放弃充值码？"));
        // The right button of the leave dialog keeps the user on the recharge screen; isFinishing
        // confirms the activity is not on its way out.
        driver.click("nice_alert_right");
        assertEquals(RechargeActivity.class, driver.top().getClass());
        assertFalse(driver.top().isFinishing());

        // WeChat Pay: the order is made, but without the WeChat app nothing is paid or cancelled.
        ((ViewGroup) driver.find("radio", 0)).getChildAt(2).performClick();
        // settle lets the payment-method change take effect before the pay button is pressed.
        driver.settle();
        driver.click("recharge_btn");
        driver.waitMs(600);
        assertFalse(driver.toasts().contains("支付已取消"));
        assertEquals(RechargeActivity.class, driver.top().getClass());

        driver.back();
        // The left button confirms leaving, returning to the main screen with nothing charged.
        driver.click("nice_alert_left");
        assertEquals(MainActivity.class, driver.top().getClass());
        assertEquals(0, f.balance(), 0.001);
    }
}
