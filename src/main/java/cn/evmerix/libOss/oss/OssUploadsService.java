/*
 * Bound Android service that uploads local files one after another over HTTP PUT. A client binds,
 * gets the instance from MyBinder, sets one UploadListener and calls startUpload. Each call starts
 * its own thread, so batches can overlap and are told apart by taskId. For each file the listener
 * gets progress and then onSuccess or onFail. After the last file, onFinal gets the beans of the
 * successful uploads only, in input order. The stored path is built locally and returned in the
 * bean, and the server's answer body is discarded.
 */
package cn.evmerix.libOss.oss;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.ApiConfig;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * 文件上传服务（绑定使用）。startUpload sends each local file on a worker thread with
 * PUT {base}files/upload/<userId>/<uuid>.<ext> through the app's HTTP client, and reports every
 * file to the listener, then the list of uploaded ones. Callbacks come on the worker thread.
 */
public class OssUploadsService extends Service {

    private final MyBinder mBinder = new MyBinder();
    /**
     * One listener is shared by every running batch and is read at each callback, so replacing it
     * mid-batch redirects the remaining callbacks.
     */
    private UploadListener mListener;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setListener(UploadListener listener) {
        mListener = listener;
    }

    /**
     * Uploads localPaths in order. taskId is handed back with every callback so one listener can
     * tell batches apart.
     */
    public void startUpload(final String userId, final String[] localPaths, final OssUploadType type, final int taskId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<OssUploadBean> results = new ArrayList<OssUploadBean>();
                // Files are sent strictly in turn on this thread. A failed file is skipped, so
                // results can be shorter than localPaths, and their list positions then no longer
                // match the callback indices.
                for (int i = 0; i < localPaths.length; i++) {
                    OssUploadBean bean = upload(i, userId, localPaths[i], type, taskId);
                    if (bean != null) {
                        results.add(bean);
                    }
                }
                // onFinal still runs when every file failed or localPaths is empty, and then gets
                // an empty list.
                if (mListener != null) {
                    mListener.onFinal(results, taskId);
                }
            }
        }, "OssUpload-" + taskId).start();
    }

    /**
     * Returns the uploaded file's bean, or null after reporting onFail.
     */
    private OssUploadBean upload(final int index, String userId, String localPath, OssUploadType type, final int taskId) {
        final File file = new File(localPath);
        if (!file.isFile()) {
            fail(index, "文件不存在", taskId);
            return null;
        }
        // A fresh UUID names each upload, so sending the same file twice gives two paths. For
        // example, photo.PNG becomes upload/12/<uuid>.png.
        String ossPath = "upload/" + userId + "/" + UUID.randomUUID().toString() + "." + extension(file, type);
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        // The content type is guessed from the file name alone, and unknown names are sent as
        // application/octet-stream.
        final MediaType mediaType = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Progress is counted per file as written bytes over file length: 8192 of 16384
                // bytes reports 50.0. An empty file reads nothing, so it reports no progress at
                // all.
                long total = file.length();
                long written = 0;
                byte[] buffer = new byte[8192];
                InputStream in = new FileInputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, len);
                        written += len;
                        if (mListener != null) {
                            mListener.onProgress(index, total == 0 ? 100f : written * 100f / total, taskId);
                        }
                    }
                } finally {
                    in.close();
                }
            }
        };
        Request request = new Request.Builder()
                .url(ApiConfig.getBaseApiUrl() + "files/" + ossPath)
                .put(body)
                .build();
        try {
            // Blocks the upload thread until the server answers.
            Response response = ApiBuild.getClient().newCall(request).execute();
            int code = response.code();
            // Only the status code is used, so the response is closed at once to release the
            // connection.
            response.close();
            // Any status outside 2xx, for example 413, becomes onFail with that code in the
            // message.
            if (code < 200 || code >= 300) {
                fail(index, "上传失败(" + code + ")", taskId);
                return null;
            }
        } catch (IOException e) {
            // Covers both connection errors and a failing file read inside writeTo, which surfaces
            // through execute.
            fail(index, "网络连接失败，请稍后重试", taskId);
            return null;
        }
        OssUploadBean bean = new OssUploadBean(ossPath, type);
        if (mListener != null) {
            mListener.onSuccess(index, bean, taskId);
        }
        return bean;
    }

    private void fail(int index, String msg, int taskId) {
        if (mListener != null) {
            mListener.onFail(index, msg, taskId);
        }
    }

    /**
     * The file's own extension in lower case; "jpg" or "mp4" by type when it has none.
     */
    private static String extension(File file, OssUploadType type) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A trailing dot or no dot counts as no extension, so "clip." and "clip" both fall back by
        // type.
        if (dot >= 0 && dot < name.length() - 1) {
            return name.substring(dot + 1).toLowerCase();
        }
        return type == OssUploadType.VIDEO ? "mp4" : "jpg";
    }

    public class MyBinder extends Binder {
        public OssUploadsService getService() {
            return OssUploadsService.this;
        }
    }

    public interface UploadListener {
        void onFinal(List<OssUploadBean> results, int taskId);

        void onSuccess(int index, OssUploadBean bean, int taskId);

        void onFail(int index, String msg, int taskId);

        void onProgress(int index, float percent, int taskId);
    }
}
