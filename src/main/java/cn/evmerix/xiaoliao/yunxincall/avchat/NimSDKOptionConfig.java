package cn.evmerix.xiaoliao.yunxincall.avchat;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * Options for NIMClient.init.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // 云信 SDK 的消息、图片、日志等存放在应用缓存目录下
        options.sdkStorageRootPath = getAppCacheDir(context);
        return options;
    }

    /**
     * The app's external cache directory, or its internal one when there is no external storage.
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
