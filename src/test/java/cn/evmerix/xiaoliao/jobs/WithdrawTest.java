/*
 * Drives the withdrawal form for a host whose income comes from a gift bought by a new user
 * through MoneyFixture. openWithdraw creates that money and opens the form from the balance
 * screen. channel picks a payment channel from the dialog list, and submit returns the latest
 * toast, which is how each check's result is read. One test applies successfully and finds the
 * record listed; the other walks through every validation message in order before applying for the
 * whole balance.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.WithdrawRecordActivity;
import cn.evmerix.xiaoliao.ui.mine.user.MyBalanceActivity;
import cn.evmerix.xiaoliao.ui.mine.user.WithdrawActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J23: a host with income applies for a withdrawal, which is then listed with its status. */
@Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class WithdrawTest extends AppTest {
    /** A fresh host who got a 跑车 (100, host's cut 60.00), logged in on the withdraw screen. */
    private void openWithdraw() {
        MoneyFixture f = new MoneyFixture(driver, server);
        UserBean host = f.newHost("提现主播");
        f.newUser("土豪", 1, null);
        f.pay(3);
        f.gift(host.id, 5);
        f.logout();
        login(host.mobile, "123456");
        driver.click("main_tab5");
        driver.click("ll_balance");
        driver.waitMs(500);
        assertEquals(MyBalanceActivity.class, driver.top().getClass());
        driver.click("withdraw");
        driver.waitMs(500);
        assertEquals(WithdrawActivity.class, driver.top().getClass());
    }

    private void channel(int index) {
        driver.click("rl_withdraw_type");
        // Rows of the dialog's list are clicked through the ListView itself. As the tests show,
        // index 0 is the bank channel and index 1 is Alipay.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(index), index, index);
        driver.settle();
    }

    private String submit() {
        driver.click("button");
        driver.waitMs(300);
        List<String> toasts = driver.toasts();
        // Only the newest toast counts, so each submit's own message is read even though earlier
        // toasts stay in the list.
        return toasts.get(toasts.size() - 1);
    }

    @Test
    public void validApplicationIsRecordedAndListed() {
        openWithdraw();
        assertTrue(driver.dump().contains("可提现 60.00元(单次提现金额不低于10.00元,不超过5000.00元)"));
        channel(1);
        assertEquals("支付宝", ((TextView) driver.find("withdraw_type", 0)).getText().toString());
        driver.type("edit_name", "王小美");
        driver.type("edit_phone", "13912345678");
        driver.type("edit_alipay_account", "xiaomei@example.com");
        driver.type("edit_withdraw_money", "20");
        assertEquals("您的提现申请成功，请留意稍后的通知", submit());
        driver.waitMs(500);
        assertEquals(MyBalanceActivity.class, driver.top().getClass());
        String screen = driver.dump();
        // Taking 20 from the 60.00 available leaves 40.00 on the balance screen.
        assertTrue(screen, screen.contains("\"￥ 40.00\""));

        driver.click("withdraw");
        driver.click("base_head_right_button");
        driver.waitMs(500);
        assertEquals(WithdrawRecordActivity.class, driver.top().getClass());
        screen = driver.dump();
        // The record list shows the applicant, the account, the amount and the pending status.
        assertTrue(screen, screen.contains("王小美") && screen.contains("xiaomei@example.com") && screen.contains("20.00")
                && screen.contains("审核中"));
    }

    @Test
    public void formChecksNamePhoneChannelAccountAndAmount() {
        openWithdraw();
        // Each empty or wrong field stops the form with its own message, checked here in the order
        // the form tests the fields.
        assertEquals("请输入申请人姓名", submit());
        driver.type("edit_name", "王小美");
        assertEquals("请输入申请人手机", submit());
        driver.type("edit_phone", "12345");
        assertEquals("手机号不规范", submit());
        driver.type("edit_phone", "13912345678");
        assertEquals("请选择提现方式", submit());
        channel(0);
        assertEquals("请选择银行", submit());
        driver.click("rl_choose_bank");
        driver.click("bank_name", 1);
        assertEquals("中国建设银行", ((TextView) driver.find("bank_name", 0)).getText().toString());
        driver.type("edit_bank_account", "62220000");
        // Eight digits fail the rule of at least 15, while the 16-digit number passes.
        assertEquals("请输入不低于15位长度的银行账户", submit());
        driver.type("edit_bank_account", "6222000011112222");
        assertEquals("请输入提现金额", submit());
        // A lone point counts as no amount.
        driver.type("edit_withdraw_money", ".");
        assertEquals("请输入提现金额", submit());
        // 60.01 is just above the 60.00 balance and 9.99 is just below the 10.00 minimum; both are
        // refused and the form stays open.
        driver.type("edit_withdraw_money", "60.01");
        assertEquals("提现金额不能大于当前余额", submit());
        driver.type("edit_withdraw_money", "9.99");
        assertEquals("提现金额不能小于10.00元", submit());
        assertEquals(WithdrawActivity.class, driver.top().getClass());

        // Exactly the full balance is accepted, and the bank chosen earlier appears in the record.
        driver.type("edit_withdraw_money", "60");
        assertEquals("您的提现申请成功，请留意稍后的通知", submit());
        driver.click("withdraw");
        driver.click("base_head_right_button");
        driver.waitMs(500);
        String screen = driver.dump();
        assertTrue(screen, screen.contains("中国建设银行") && screen.contains("60.00") && screen.contains("审核中"));
    }
}
