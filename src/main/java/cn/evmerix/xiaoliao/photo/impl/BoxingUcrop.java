/*
 * Launches uCrop for Boxing's crop step and reads back the cropped file's URI. Every crop is a
 * fixed square saved as PNG, with a black toolbar and no grid, frame or bottom controls. Boxing
 * calls onStartCrop to launch the crop, then passes the activity result to onCropFinish.
 */
package cn.evmerix.xiaoliao.photo.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

public class BoxingUcrop implements IBoxingCrop {
    @Override
    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropConfig, @NonNull String uri, int requestCode) {
        // Builds a "file"-scheme URI from the picked image's path to use as the crop source.
        Uri src = new Uri.Builder().scheme("file").appendPath(uri).build();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(cropConfig.getMaxWidth(), cropConfig.getMaxHeight());
        // Fixes the crop to a 1:1 ratio and disables free-style cropping, so the user can only
        // move and zoom the image under a square.
        options.withAspectRatio(1, 1);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropGrid(false);
        options.setShowCropFrame(false);
        options.setHideBottomControls(true);
        //黑色
        int color = Color.parseColor("#000000");
        options.setToolbarColor(color);
        // Starts the crop for the fragment, so the result arrives in that fragment with
        // requestCode; the output goes to Boxing's configured destination.
        UCrop.of(src, cropConfig.getDestination()).withOptions(options).start(context, fragment, requestCode);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        if (data == null) {
            return null;
        }
        // handle UCrop finish.
        final Throwable cropError = UCrop.getError(data);
        if (cropError != null) {
            return null;
        }
        return UCrop.getOutput(data);

    }
}
