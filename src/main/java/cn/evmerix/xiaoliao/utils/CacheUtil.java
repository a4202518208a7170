package cn.evmerix.xiaoliao.utils;

import android.content.Context;
import android.text.format.Formatter;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

/**
 * 缓存大小统计与清理：应用的内部和外部缓存目录（图片缓存也在其中）。
 */
public class CacheUtil {
    private static CacheUtil instance;

    public static CacheUtil getInstance() {
        if (instance == null) {
            instance = new CacheUtil();
        }
        return instance;
    }

    private CacheUtil() {
    }

    /**
     * Size of the cache folders, formatted with Formatter.formatFileSize, so an empty cache reads
     * exactly like Formatter.formatFileSize(context, 0).
     */
    public String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Clears Fresco's memory and disk caches, then deletes what is left in the cache folders.
     */
    public void clearImageAllCache(Context context) {
        Fresco.getImagePipeline().clearCaches();
        deleteFolderFile(context.getCacheDir());
        deleteFolderFile(context.getExternalCacheDir());
    }

    private long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside folder; the folder itself stays.
     */
    private void deleteFolderFile(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFolderFile(f);
            }
            f.delete();
        }
    }
}
