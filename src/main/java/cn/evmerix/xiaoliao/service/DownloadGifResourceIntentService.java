/*
 * Caches the gift list and fetches each gift's GIF into the app's external "gift" directory.
 * onHandleIntent asks GiftRepository for the list, stores it as JSON via AccountRepository, and
 * keeps it in mGiftBeanList. startDownload then requests only the first gift whose file is
 * missing. Each completed write calls startDownload again, so the files are fetched one after
 * another and existing files are skipped. A transport failure or a failed write ends the chain.
 */
package cn.evmerix.xiaoliao.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.evmerix.base.util.FileUtils;
import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.gift.GiftRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.xiaoliao.MyApplication;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 下载礼物资源文件队列
 */
public class DownloadGifResourceIntentService extends IntentService {

    private String TAG = DownloadGifResourceIntentService.class.getSimpleName();

    /**
     * Set by the list callback and read by every later startDownload step; the download chain
     * depends on it staying filled.
     */
    List<GiftBean> mGiftBeanList;
    private GiftRepository mGiftRepository;

    public DownloadGifResourceIntentService() {
        super("DownloadGifResourceIntentService");
        mGiftRepository = new GiftRepository();
    }

    public static void start(Context context) {
        context.startService(new Intent(context, DownloadGifResourceIntentService.class));
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The list comes back through a callback; nothing is cached or downloaded when the list is
        // null or empty, or on error.
        mGiftRepository.getGiftList(new DataListCallBack<GiftBean>() {
            @Override
            public void onSuccess(ListData<GiftBean> listData) {
                mGiftBeanList = listData.getList();
                if (mGiftBeanList != null && mGiftBeanList.size() > 0) {
                    //缓存
                    Gson gson = new Gson();
                    AccountRepository.saveGiftData(gson.toJson(mGiftBeanList));
                    startDownload();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(ApiErrorBean error) {
            }
        });
    }

    /**
     * download gif
     */
    private void startDownload() {
        // Scans from the start each time and stops at the first missing file, so one download is
        // in flight at a time and an already-present file is never fetched again.
        for (int i = 0; i < mGiftBeanList.size(); i++) {
            GiftBean giftBean = mGiftBeanList.get(i);
            String key = giftBean.getKey();
            // Drops the key's first two characters and its last one; for example, "k_rose!" gives
            // "rose", saved as "rose.gif". A key shorter than three characters makes substring
            // throw.
            String name = key.substring(2, key.length() - 1);
            File resourceFile = new File(MyApplication.getInstance().getExternalFilesDir("gift"),
                    name + ".gif");
            if (!resourceFile.exists()) {
                downloadGifResource(giftBean.getGifPreviewFull(), name);
                break;
            }
        }
    }

    private void downloadGifResource(String url, final String name) {
        mGiftRepository.download(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {//请求成功
                    // The body is read and written on a new thread, away from the callback thread,
                    // and the next step of the chain starts from that thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //Stream是没办法直接转为File的。得自己去做写入文件。
                                InputStream is = response.body().byteStream();
                                File file = new File(MyApplication.getInstance().getExternalFilesDir("gift"),
                                        name + ".gif");
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                FileUtils.Stream2File(is, file.getPath());
                                Log.i(TAG, "gift download success: " + name);
                                is.close();
                                fileOutputStream.close();
                                // Moves on to the next missing file.
                                startDownload();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A partly written file is dropped, and the chain stops here as
                                // on a transport failure.
                                new File(MyApplication.getInstance().getExternalFilesDir("gift"), name + ".gif").delete();
                            }
                        }
                    }).start();

                } else {//请求不成功
                    Log.e(TAG, "onResponse: Fail");
                    // An unsuccessful response leaves the file missing, so the next scan picks the
                    // same gift and requests it again.
                    startDownload();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {//发生异常
                // A transport failure does not call startDownload, so the remaining missing files
                // wait for the next start of the service.
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "DownloadGifResourceIntentService");
    }
}
