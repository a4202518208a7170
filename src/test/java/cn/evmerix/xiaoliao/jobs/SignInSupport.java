package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.xiaoliao.host.AppTest;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.function.Consumer;

/** What the sign-in job tests share: fresh accounts, repository calls awaited, the form's dialogs. */
abstract class SignInSupport extends AppTest {
    private static final Random RANDOM = new Random();

    static String freshPhone() {
        return "136" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Calls a repository and lets the app run until its answer is in (the shared fixture's call). */
    <T> T await(Consumer<DataCallBack<T>> call) {
        return new Fixture(driver, server).call(call);
    }

    /** Registers a new account (password 123456, profile not complete) through UserRepository. */
    String newAccount() {
        String phone = freshPhone();
        UserRepository users = new UserRepository();
        VerifyCodeBean sent = await(cb -> users.sendVerifyCodePostBean(phone, cb));
        UserBean user = await(cb -> users.register(phone, "123456", codeSentTo(phone), null, sent, cb));
        assertNotNull(user);
        return phone;
    }

    /** A small PNG put on the device, where the avatar picker looks for images. */
    void putImageInStorage() throws IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3388cc);
        File file = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.put(file);
    }

    /** Taps the first file the picker screen lists, then the crop screen's tick. */
    void pickFirstImage() {
        driver.click("android:id/text1");
        driver.waitMs(800);
        driver.click("menu_crop");
        driver.waitMs(1500);
    }

    /** The code the server sent to the phone, once it is there. */
    String codeSentTo(String phone) {
        for (int i = 0; i < 100 && server.lastVerifyCode(phone) == null; i++) {
            driver.waitMs(50);
        }
        return server.lastVerifyCode(phone);
    }

    Dialog shownDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a row of the dialog's list (the sex dialog: 0 男, 1 女); the driver's click does not reach list rows. */
    void chooseItem(int position) {
        View row = driver.find("android:id/text1", position);
        ((ListView) row.getParent()).performItemClick(row, position, position);
        driver.waitMs(100);
    }

    /** Sets the date picker to the date (yyyy-MM-dd) and taps OK. */
    void chooseDate(String date) {
        driver.type("android:id/datePicker", date);
        driver.click("android:id/button1");
    }
}
