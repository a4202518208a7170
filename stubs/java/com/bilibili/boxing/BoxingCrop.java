// Stand-in for Bilibili boxing: holds the app's crop hook that the picker screen calls when a crop option is set.
package com.bilibili.boxing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;

public class BoxingCrop {
    private static final BoxingCrop INSTANCE = new BoxingCrop();
    private IBoxingCrop mCrop;

    private BoxingCrop() {
    }

    public static BoxingCrop getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingCrop crop) {
        mCrop = crop;
    }

    /** True once the app has given its crop hook. */
    boolean hasCrop() {
        return mCrop != null;
    }

    void onStartCrop(Context context, Fragment fragment, BoxingCropOption option, String path, int requestCode) {
        mCrop.onStartCrop(context, fragment, option, path, requestCode);
    }

    Uri onCropFinish(int resultCode, Intent data) {
        return mCrop.onCropFinish(resultCode, data);
    }
}
