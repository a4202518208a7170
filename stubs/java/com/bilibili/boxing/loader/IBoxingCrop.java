// Stand-in for Bilibili boxing: the crop hook interface the app implements (BoxingUcrop).
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {
    /**
     * Starts cropping path; the result must come back to fragment's onActivityResult with requestCode.
     */
    void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropConfig, @NonNull String path, int requestCode);

    /**
     * The cropped image, or null when cropping failed or was cancelled.
     */
    Uri onCropFinish(int resultCode, Intent data);
}
