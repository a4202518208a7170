/*
 * Installs an APK once DownloadManager reports that the tracked download finished. The static id
 * links this receiver to the code that queued the download. The receiver ignores every other
 * download, reads the matching row's status, and opens the installer only on success. The tracked
 * id is cleared after any matching broadcast.
 */
package cn.evmerix.xiaoliao.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public class ApkDownloadReceiver extends BroadcastReceiver {

    /**
     * Id of the one download this receiver acts on; -1 means none. It is cleared after any
     * completion broadcast for it, whether that download succeeded or failed.
     */
    public static long downloadFileId = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long completedId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            // Completions for other downloads fall through without effect.
            if (downloadFileId == completedId) {
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(completedId);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = downloadManager.query(query);
                // An empty cursor (for example, a removed download) skips the install, but the
                // cursor is still closed and the id still cleared below.
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // 下载完成后，获取下载文件并安装
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            Uri downloadFileUri = downloadManager.getUriForDownloadedFile(completedId);
                            Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                            installIntent.setData(downloadFileUri);
                            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(installIntent);
                        } else {
                            String downloadFileLocalUri = "file://" + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            Intent handlerIntent = new Intent(Intent.ACTION_VIEW);
                            handlerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            handlerIntent.setDataAndType(Uri.parse(downloadFileLocalUri),manager.getMimeTypeForDownloadedFile(downloadFileId));
                            handlerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(handlerIntent);
                        }
                    }
                }
                cursor.close();
                // Cleared after every matching broadcast, so a repeated broadcast for the same id
                // does nothing.
                downloadFileId = -1;
            }
        }
    }
}
