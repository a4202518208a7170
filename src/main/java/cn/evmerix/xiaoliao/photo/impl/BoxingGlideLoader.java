package cn.evmerix.xiaoliao.photo.impl;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cn.evmerix.xiaoliao.R;

/**
 * Boxing中{@link IBoxingMediaLoader}实现类，Glide加载
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {


    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height) {
        // A plain substring test: a local path that happens to contain "http" is passed to Glide
        // unchanged.
        if (!absPath.contains("http")) {
            absPath =  "file://" + absPath;
            try {
                // The image is scaled to exactly width × height, then center-cropped to fill the
                // view, with a cross-fade over the broken-image placeholder.
                Glide.with(img.getContext()).load(absPath).placeholder(R.drawable.ic_boxing_broken_image)
                        .crossFade()
                        .centerCrop()
                        .override(width, height)
                        .into(img);
            } catch (IllegalArgumentException e) {
            }
        } else {
            try {
                Glide.with(img.getContext()).load(absPath).placeholder(R.drawable.ic_boxing_broken_image)
                        .crossFade()
                        .centerCrop()
                        .override(width, height)
                        .into(img);
            } catch (IllegalArgumentException e) {
            }
        }

    }

    @Override
    public void displayRaw(@NonNull final ImageView img, @NonNull String absPath, int width, int height,IBoxingCallback callback) {
        if (absPath.contains("http")) {
            Log.i("displayRaw","img: "+img);
            Log.i("displayRaw","url: "+absPath);
            BitmapTypeRequest<String> builder = Glide.with(img.getContext()).load(absPath).asBitmap();
            // The size is overridden only when both dimensions are positive; for example, 0 × 600
            // leaves sizing to Glide.
            if (width > 0 && height > 0) {
                builder.override(width, height);
            }

            builder.listener(new RequestListener<String, Bitmap>() {

                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning true tells Glide the failure is handled, so only the callback
                    // hears of it; with no callback, false lets Glide treat the failure itself.
                    if (callback != null) {
                        callback.onFail(e);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // With a callback, the bitmap is set by hand before onSuccess, so the view is
                    // filled when the callback runs; returning true stops Glide from setting it a
                    // second time.
                    if (resource != null && callback != null) {
                        img.setImageBitmap(resource);
                        callback.onSuccess();
                        return true;
                    }
                    return false;
                }
            }).into(img);
        } else {
            // Same request as the remote branch, with the path rewritten to a file URI first.
            absPath =  "file://" + absPath;
            BitmapTypeRequest<String> builder = Glide.with(img.getContext()).load(absPath).asBitmap();
            if (width > 0 && height > 0) {
                builder.override(width, height);
            }

            builder.listener(new RequestListener<String, Bitmap>() {

                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onFail(e);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (resource != null && callback != null) {
                        img.setImageBitmap(resource);
                        callback.onSuccess();
                        return true;
                    }
                    return false;
                }
            }).into(img);
        }

    }

}
