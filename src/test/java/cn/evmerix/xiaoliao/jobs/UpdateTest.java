/*
 * Drives the version check reached from the Mine tab against the test server's latest version
 * record. The first test accepts the offer and follows the queued download through to the install
 * request, then checks that a repeated completion broadcast starts nothing more. The second test
 * marks the record forced through seedVersion, declines the update and expects a logout. The
 * record is shared server state, so it is put back in a finally block.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.receiver.ApkDownloadReceiver;
import cn.evmerix.xiaoliao.ui.mine.login.ChooseLoginTypeActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;

/** J29: the version row on Mine asks the server for a newer version and installs it. */
public class UpdateTest extends AppTest {

    @Test
    public void newerVersionIsDownloadedAndInstalledWhenTheDownloadCompletes() {
        login("13800000001", "123456");
        driver.click("main_tab5");
        driver.click("version");
        String shown = driver.dump();
        assertTrue(shown, shown.contains("发现新版本 1.1.0") && shown.contains("2. 修复已知问题"));
        // Read before accepting the update, so a later check can show that the receiver's awaited
        // download id is back to this value once the install has been requested.
        long before = ApkDownloadReceiver.downloadFileId;
        driver.click("android:id/button1");
        assertTrue(driver.toasts().contains("正在下载安装包"));

        // The device carries out the queued download and says so; the app asks the installer.
        shown = driver.dump();
        assertTrue(shown, shown.contains("sent: " + Intent.ACTION_INSTALL_PACKAGE));
        // The shadowed DownloadManager keeps the queued request, so the test can check that it
        // points at the server's 1.1.0 package and that the file at its destination is not empty.
        DownloadManager manager = (DownloadManager) driver.app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = manager.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals(server.baseUrl() + "files/seed/app/xiaoliao-1.1.0.apk", shadowOf(request).getUri().toString());
        assertTrue(new File(shadowOf(request).getDestination().getPath()).length() > 0);
        // The awaited id is cleared: a repeated broadcast installs nothing more.
        assertEquals(before, ApkDownloadReceiver.downloadFileId);
        // Counted before the extra broadcast with the same id; an equal count afterwards means no
        // second install intent left the app.
        int sent = driver.outsideIntents().size();
        driver.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        driver.settle();
        assertEquals(sent, driver.outsideIntents().size());
    }

    @Test
    public void forcedUpdateDeclinedLogsOut() throws Exception {
        JsonObject version = seedVersion();
        version.addProperty("forceFlag", true);
        try {
            login("13800000001", "123456");
            driver.click("main_tab5");
            driver.click("version");
            driver.click("android:id/button2");
            driver.waitMs(500);
            assertTrue(driver.toasts().contains("需要安装新版才能继续使用"));
            assertEquals(ChooseLoginTypeActivity.class, driver.top().getClass());
            assertFalse(AccountRepository.isLogin());
        } finally {
            // Reset even when an assertion fails, because the seed object is the one the server
            // holds, and later tests would otherwise be offered a forced update.
            version.addProperty("forceFlag", false);
        }
    }

    /** The server's latest version record (its seed), so this test can mark it forced. */
    private static JsonObject seedVersion() throws Exception {
        // Reflection reaches through the server's private store field to its seed object. The
        // appVersion object returned is the one held there, so setting a property on it changes
        // the held record itself.
        Field store = server.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object st = store.get(server);
        Field seed = st.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        return ((JsonObject) seed.get(st)).getAsJsonObject("appVersion");
    }
}
