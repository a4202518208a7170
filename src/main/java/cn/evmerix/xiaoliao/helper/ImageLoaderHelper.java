/*
 * Loads images into ImageViews through Glide, mostly after rewriting the URL through OssHelper
 * with a target width. The small, middle and large variants work out that width from the device's
 * screen width (a quarter, a third, or the full width) and pass it on. Avatars go through
 * OssHelper.getCircleUrl with 200. The plain loadImage sends bare file names through httpHead
 * first. Every load uses the same drawable as placeholder and error image, turns off Glide
 * animation, and caches with DiskCacheStrategy.ALL, which keeps both the source and the resized
 * result on disk.
 */
package cn.evmerix.xiaoliao.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.evmerix.libOss.OssHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 加载图片
 */
public class ImageLoaderHelper {

    private static final String BASE_DOMAIN_TEST = "http://203.0.113.10:8088/api/";
    private static final String BASE_DOMAIN_RELEASE = "http://203.0.113.10:8088/api/";

    /**
     * An empty URL sets the fallback drawable directly and skips Glide, so no request is made.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView, int drawableRsId) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(drawableRsId);
        } else {
            String newUrl = OssHelper.getCircleUrl(url, 200);
            Glide.with(context)
                    .load(newUrl)
                    .dontAnimate()//禁止Gilde 动画
                    .placeholder(drawableRsId)
                    .error(drawableRsId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Screen width is read from the view's context, while Glide is bound to the passed context; on
     * a 1080 px wide screen the requested width is 270.
     */
    public static void loadSamllImage(Context context, String url, ImageView imageView, int drawableRsId) {
        loadImage(context, url, imageView, drawableRsId, getScreenWidth(imageView.getContext()) / 4);
    }

    /**
     * On a 1080 px wide screen this requests width 360.
     */
    public static void loadMiddleImage(Context context, String url, ImageView imageView, int drawableRsId) {
        loadImage(context, url, imageView, drawableRsId, getScreenWidth(imageView.getContext()) / 3);
    }

    public static void loadLargerImage(Context context, String url, ImageView imageView, int drawableRsId) {
        // The full screen width is requested; asBitmap decodes a single frame as a bitmap, and
        // ARGB_8888 keeps full color depth at four bytes per pixel.
        String newUrl = OssHelper.getDiyWidthUrl(url, getScreenWidth(imageView.getContext()));
        Glide.with(context)
                .load(newUrl)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .dontAnimate()//禁止Gilde 动画
                .placeholder(drawableRsId)
                .error(drawableRsId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * No width rewrite here; the URL only goes through httpHead, so a bare file name becomes a
     * full server address.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int drawableRsId) {
        Glide.with(context)
                .load(httpHead(url))
                .dontAnimate()//禁止Gilde 动画
                .placeholder(drawableRsId)
                .error(drawableRsId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int drawableRsId, int width) {
        String newUrl = OssHelper.getDiyWidthUrl(url, width);
        // Both callbacks only log and return false, so Glide still does its usual handling: it
        // shows the error drawable on failure and sets the image on success.
        Glide.with(context).load(newUrl).listener(new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                Log.i("Glide", "onException: " + e.toString());
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                Log.i("Glide", "onResourceReady: " + model);
                return false;
            }

        }).dontAnimate()//禁止Gilde 动画
                .placeholder(drawableRsId)
                .error(drawableRsId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 获取屏幕宽度
     */
    private static int getScreenWidth(Context context) {
        // Goes through the application context and reads widthPixels of the default display, i.e.
        // the current width in pixels rather than in dp.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 纯文件名补全为图片服务器地址
     */
    private static String httpHead(String url) {
        if (TextUtils.isEmpty(url))
            return url;
        // Any string containing "http" or a slash is treated as already complete, so "img/a.jpg"
        // is returned unchanged.
        if (url.contains("http") || url.contains("/"))
            return url;
        // Only a bare name such as "a.jpg" gets the fixed image-server base put in front of it.
        return "http://oss-bucket.example/" + url;
    }
}
