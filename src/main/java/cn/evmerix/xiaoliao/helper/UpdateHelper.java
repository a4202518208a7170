package cn.evmerix.xiaoliao.helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import cn.evmerix.xiaoliao.receiver.ApkDownloadReceiver;

/**
 * 版本更新：提示对话框，确认后用系统DownloadManager下载安装包，下载完成由ApkDownloadReceiver安装。
 */
public class UpdateHelper {
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Shows the update dialog for versionName with its note. "立即更新" starts the download and
     * calls onUpdate; "以后再说" calls onCancel. The dialog cannot be dismissed any other way, so
     * exactly one of the two is called.
     */
    public static AlertDialog createUpdateDialog(final Activity activity, final String url, final String versionName,
                                                 String note, final UpdateListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(note)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, url, versionName);
                        listener.onUpdate();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Enqueues the APK into the app's external Download folder and remembers the download id, the
     * only one ApkDownloadReceiver acts on.
     */
    private static void download(Context context, String url, String versionName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("小聊 " + versionName);
        request.setDescription("正在下载安装包");
        request.setMimeType(APK_MIME_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                "xiaoliao_" + versionName + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ApkDownloadReceiver.downloadFileId = manager.enqueue(request);
    }

    public interface UpdateListener {
        void onUpdate();

        void onCancel();
    }
}
