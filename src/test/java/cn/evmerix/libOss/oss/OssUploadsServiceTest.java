/*
 * Uploads one real temporary file and one path that does not exist through OssUploadsService for a
 * fresh user, records every listener callback into lists, then checks the reports and fetches the
 * stored bytes back from the server. The callbacks arrive on a worker thread, so the test blocks
 * on a latch released in onFinal before it reads any list.
 */
package cn.evmerix.libOss.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.Await;
import cn.evmerix.xiaoliao.host.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Uploading local files to the server stand-in: progress, per-file result, final list, file served back. */
public class OssUploadsServiceTest extends AppTest {

    @Test
    public void uploadsReportProgressAndSuccessSkipMissingFilesAndServeTheBytesBack() throws Exception {
        UserBean user = Await.freshUser(driver, server);
        // Seeding Random with 7 gives the same 20000 bytes on every run, and the last assertion
        // compares them byte for byte.
        byte[] bytes = new byte[20000];
        new Random(7).nextBytes(bytes);
        // The upper-case suffix is deliberate: the path check below expects the stored name to end
        // in lower-case ".png".
        File file = File.createTempFile("avatar", ".PNG");
        Files.write(file.toPath(), bytes);

        final List<String> events = new ArrayList<>();
        final List<Float> progress = new ArrayList<>();
        final List<OssUploadBean> done = new ArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);
        OssUploadsService service = Robolectric.buildService(OssUploadsService.class).create().get();
        service.setListener(new OssUploadsService.UploadListener() {
            public void onFinal(List<OssUploadBean> results, int taskId) {
                done.addAll(results);
                events.add("final " + taskId);
                finished.countDown();
            }

            public void onSuccess(int index, OssUploadBean bean, int taskId) {
                events.add("success " + index + " " + bean.ossPath);
            }

            public void onFail(int index, String msg, int taskId) {
                events.add("fail " + index + " " + msg);
            }

            public void onProgress(int index, float percent, int taskId) {
                progress.add(percent);
            }
        });
        // The second path has ".gone" appended, so no file exists there and index 1 must fail; the
        // 7 passed last comes back as taskId in "final 7".
        service.startUpload(String.valueOf(user.id),
                new String[]{file.getPath(), file.getPath() + ".gone"}, OssUploadType.IMAGE, 7);
        assertTrue(finished.await(10, TimeUnit.SECONDS));

        // The latch orders the worker thread's reports before these reads.
        assertEquals(1, done.size());
        String path = done.get(0).ossPath;
        // The stored path is the user's id folder, then 36 hex digits and dashes, then the lowered
        // extension.
        assertTrue(path, path.matches("upload/" + user.id + "/[0-9a-f-]{36}\\.png"));
        assertEquals(OssUploadType.IMAGE, done.get(0).type);
        // Order matters: the success for index 0 comes before the fail for index 1, and the final
        // report comes last.
        assertEquals("[success 0 " + path + ", fail 1 文件不存在, final 7]", events.toString());
        // All three progress reports belong to the one existing file; they rise, and the last is
        // exactly 100.
        assertEquals(3, progress.size());
        assertTrue(progress.get(0) < progress.get(1));
        assertEquals(100f, progress.get(2), 0.001f);
        // The server serves the upload under "files/" plus the returned path.
        try (InputStream in = new URL(server.baseUrl() + "files/" + path).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        file.delete();
    }
}
