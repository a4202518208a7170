/*
 * Exercises the own-profile screens. openEditor logs an account in, opens the Mine tab's header to
 * reach UserActivity, and presses its right button to reach UserEditActivity. Accounts come from
 * MineFixture, which also reads saved values back from the server, and picture writes a small PNG
 * that the image picker lists by its file name. The tests edit every field and check both screen
 * and server, refuse empty fields or an address whose region changed, and pick host tags and intro
 * photos. They also open the nine-grid preview and check that failed uploads leave the form usable
 * and save nothing.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.host.postBean.EditHostPicBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.user.ChangeAddrActivity;
import cn.evmerix.xiaoliao.ui.mine.user.UserActivity;
import cn.evmerix.xiaoliao.ui.mine.user.UserEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J19: own profile, shown and edited. */
public class ProfileTest extends AppTest {
    /**
     * A short clock suffix for nicknames and the picture's file name, so that runs are unlikely to
     * collide.
     */
    private final long n = System.nanoTime() % 100000;
    /** A picture on the device for the picker to list. */
    private String picture() throws IOException {
        // The name holds the same suffix, so clickText can find this picture among others in the
        // picker.
        File file = new File(Environment.getExternalStorageDirectory(), "p" + n + ".png");
        file.getParentFile().mkdirs();
        // The stream is closed before the picker reads the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getName();
    }

    private MineFixture openEditor(UserBean me) {
        MineFixture f = new MineFixture(driver, server);
        login(me.mobile, "123456");
        driver.click("main_tab5");
        driver.click("itemMineTopView");
        assertEquals(UserActivity.class, driver.top().getClass());
        driver.click("base_head_right_button");
        assertEquals(UserEditActivity.class, driver.top().getClass());
        return f;
    }

    @Test
    public void userEditsEveryFieldAndSeesItSaved() throws IOException {
        MineFixture f = new MineFixture(driver, server);
        UserBean me = f.newUser("资料" + n, 1);
        f.logout();
        openEditor(me);
        String shown = driver.dump();
        // The form starts filled with the account's nick, hometown and the intro "你好" set by
        // MineFixture.newUser.
        assertTrue(shown, shown.contains("\"资料" + n + "\"") && shown.contains("\"上海市 上海市\"") && shown.contains("\"你好\""));

        driver.type("nick", "新名" + n);
        driver.type("work", "厨师");
        driver.type("intro", "爱做饭");
        driver.click("rl_birthday");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 5 is June and the form shows 1992-06-15.
        date.updateDate(1992, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.click("rl_from");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        driver.click("rl_address");
        // On the address screen a detail point is searched for and picked, and the right button
        // then confirms it.
        driver.click("detailView");
        driver.type("query", "外滩");
        driver.waitMs(300);
        driver.clickText("外滩");
        driver.click("base_head_right_button");
        String form = driver.dump();
        assertTrue(form, form.contains("\"1992-06-15\"") && form.contains("\"上海市-上海市\"") && form.contains("外滩"));

        // The second press of the right button submits the form, and the long wait leaves time for
        // the save.
        driver.click("base_head_right_button");
        driver.waitMs(1500);
        assertTrue(driver.toasts().toString(), driver.toasts().contains("提交成功"));
        String after = driver.dump();
        assertEquals(UserActivity.class, driver.top().getClass());
        assertTrue(after, after.contains("\"新名" + n + "\"") && after.contains("\"厨师\"") && after.contains("外滩"));
        // The intro is read back from the user, and the job and location from the profile, so both
        // server records are checked.
        UserBean saved = f.call(cb -> new UserRepository().getUser(me.id, cb));
        assertEquals("爱做饭", saved.intro);
        UserProfileBean profile = f.profile(me.id);
        assertEquals("厨师", profile.professional);
        assertEquals("外滩", profile.location);
    }

    /** Empty nick or intro is refused. */
    @Test
    public void emptyNickOrIntroIsRefused() {
        MineFixture f = new MineFixture(driver, server);
        UserBean me = f.newUser("空白" + n, 1);
        f.logout();
        openEditor(me);
        driver.type("nick", "");
        driver.click("base_head_right_button");
        assertTrue(driver.toasts().contains("请填写昵称"));
        // The nick is filled again so that only the intro is empty on the second press.
        driver.type("nick", "有名");
        driver.type("intro", "");
        driver.click("base_head_right_button");
        assertTrue(driver.toasts().contains("请填写个人说明"));
        assertEquals(UserEditActivity.class, driver.top().getClass());
    }

    @Test
    public void hostPicksTagsAndAddsIntroPhoto() throws IOException {
        MineFixture f = new MineFixture(driver, server);
        UserBean host = f.newHost("标签" + n);
        // Host details are looked up by profile id, not by user id.
        int profileId = f.profile(host.id).id;
        f.logout();
        String pic = picture();
        openEditor(host);
        f.scrollTo("itemMineTagView");
        driver.click("itemMineTagView");
        // The tag is picked and confirmed before the form is saved.
        driver.clickText("萝莉");
        driver.click("base_head_right_button");
        assertTrue(driver.dump().contains("\"萝莉\""));
        f.scrollTo("fl_sl_photo");
        driver.click("add_photo");
        driver.clickText(pic);
        // The confirm button's label counts the picked pictures, here one of nine.
        driver.clickText("确定(1/9)");
        driver.click("base_head_right_button");
        driver.waitMs(1500);
        assertTrue(driver.toasts().toString(), driver.toasts().contains("提交成功"));
        HostBean saved = f.call(cb -> new HostRepository().getHostDeatail(profileId, cb));
        assertEquals("萝莉", saved.tags.get(0).name);
        assertEquals(1, saved.introPics.size());
    }

    @Test
    public void changedRegionWantsANewPoint() {
        MineFixture f = new MineFixture(driver, server);
        UserBean me = f.newUser("换区" + n, 1);
        f.logout();
        openEditor(me);
        driver.click("rl_address");
        driver.click("detailView");
        driver.type("query", "外滩");
        driver.waitMs(300);
        driver.clickText("外滩");
        // After a point is picked, the province is changed to another one and confirmed with the
        // dialog's positive button. The old point no longer counts, so confirming the address is
        // refused and the address screen stays.
        driver.click("cityView");
        driver.type("provinceView", "广东省");
        driver.click("android:id/button1");
        driver.click("base_head_right_button");
        assertTrue(driver.toasts().contains("请选择详细地址"));
        assertEquals(ChangeAddrActivity.class, driver.top().getClass());
    }

    @Test
    public void eachGridPictureOpensItself() {
        MineFixture f = new MineFixture(driver, server);
        UserBean host = f.newHost("九图" + n);
        int profileId = f.profile(host.id).id;
        EditHostPicBean pics = new EditHostPicBean();
        // Eight intro pictures are saved on the server before the host logs in.
        for (int i = 0; i < 8; i++) {
            pics.introPics.add(new EditHostPicBean.IntroPicsBean(0, "upload/" + host.id + "/p" + i + ".jpg"));
        }
        f.<HostBean>call(cb -> new HostRepository().updateIntroPic(profileId, pics, cb));
        f.logout();
        login(host.mobile, "123456");
        driver.click("main_tab5");
        driver.click("itemMineTopView");
        driver.waitMs(500);
        ((ViewGroup) driver.find("nine_grid_layout", 0)).getChildAt(8).performClick();
        driver.settle();
        // The preview is a dialog whose content view's first child is the ViewPager.
        ViewPager preview = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(9, preview.getAdapter().getCount());
        assertEquals(8, preview.getCurrentItem());
    }

    @Test
    public void failedAvatarUploadLeavesTheFormUsable() throws IOException {
        MineFixture f = new MineFixture(driver, server);
        UserBean me = f.newUser("头像" + n, 1);
        f.logout();
        String pic = picture();
        openEditor(me);
        driver.click("avatar_img");
        driver.clickText(pic);
        // The picked picture goes to the crop screen, and menu_crop accepts the crop.
        driver.waitMs(800);
        driver.click("menu_crop");
        driver.waitMs(1500);
        // The save is made offline, so the avatar upload fails, and no progress dialog may be left
        // showing.
        clickOffline("base_head_right_button", "上传失败");
        assertTrue(driver.toasts().toString(), driver.toasts().contains("上传失败"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedIntroPhotoUploadSavesNothing() throws IOException {
        MineFixture f = new MineFixture(driver, server);
        UserBean host = f.newHost("断图" + n);
        f.logout();
        String pic = picture();
        openEditor(host);
        f.scrollTo("fl_sl_photo");
        driver.click("add_photo");
        driver.clickText(pic);
        driver.clickText("确定(1/9)");
        // With the network off the photo upload fails, so no success toast may appear and the
        // editor must stay open.
        clickOffline("base_head_right_button", "上传失败");
        driver.waitMs(1000);
        assertFalse(driver.toasts().toString(), driver.toasts().contains("提交成功"));
        assertEquals(UserEditActivity.class, driver.top().getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
