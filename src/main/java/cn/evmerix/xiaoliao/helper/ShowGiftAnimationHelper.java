/*
 * Plays gift GIFs one at a time in a single GifImageView. add appends a tag to the queue and calls
 * checkShow, which takes the oldest tag only while isAnimation is false. show turns that tag into
 * a file in the app's external "gift" directory, plays it once, and sets isAnimation. When
 * playback finishes, the completion listener hides the view, clears the flag and calls checkShow
 * again, so the queue drains in order.
 */
package cn.evmerix.xiaoliao.helper;

import android.content.Context;
import android.view.View;

import cn.evmerix.xiaoliao.MyApplication;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ShowGiftAnimationHelper {

    private List<String> queue = new ArrayList<>();
    private boolean running = false;
    private boolean isAnimation = false;
    private Context context;
    private GifImageView gifImageView;
    private GifDrawable mGifDrawable;

    public ShowGiftAnimationHelper(Context context, GifImageView gifImageView) {
        this.context = context;
        this.gifImageView = gifImageView;
    }

    private void checkShow() {
        // Nothing is taken while a GIF is playing; the next tag waits for the completion listener.
        if (context != null && queue.size() > 0 && !isAnimation) {
            String giftTag = queue.get(0);
            // The tag is removed before it is shown, so a tag whose file fails to load is dropped
            // and not retried.
            queue.remove(0);
            show(giftTag);
        }
    }

    public void show(String giftTag) {
        if (giftTag == null) {
            return;
        }
        try {
            // 去掉首两位与末位字符得到礼物文件名
            String fileName = giftTag.substring(2, giftTag.length() - 1);
            // For example, a tag "##rose]" resolves to rose.gif in the app's external "gift" files
            // directory.
            File file = new File(MyApplication.getInstance().getExternalFilesDir("gift"), fileName + ".gif");
            mGifDrawable = new GifDrawable(file);
            // One loop means onAnimationCompleted fires after a single play, which is what
            // advances the queue.
            mGifDrawable.setLoopCount(1);
            mGifDrawable.addAnimationListener(mAnimationListener);
            gifImageView.setImageDrawable(mGifDrawable);
            gifImageView.setVisibility(View.VISIBLE);
            // Set only after loading succeeds; on IOException it stays false, and the next
            // queued tag is tried.
            isAnimation = true;
        } catch (IOException e) {
            e.printStackTrace();
            // After a load failure the next queued tag is tried right away, so several bad tags in
            // a row are skipped one after another.
            checkShow();
        }
    }

    public void add(String giftTag) {
        // The view becomes visible as soon as a tag is queued, even while an earlier gift is still
        // playing.
        gifImageView.setVisibility(View.VISIBLE);
        queue.add(giftTag);
        checkShow();
    }

    public void stop() {
        running = false;
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
    }

    AnimationListener mAnimationListener = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            // Holds the helper's monitor while it hides the view, clears isAnimation and starts
            // the next gift.
            synchronized (ShowGiftAnimationHelper.this) {
                if (gifImageView != null)
                    gifImageView.setVisibility(View.GONE);
                mGifDrawable.stop();
                isAnimation = false;
                checkShow();
            }
        }
    };


    /**
     * Only hides the view; the queue and isAnimation are left as they are.
     */
    public void onPause() {
        if (gifImageView != null) {
            gifImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Prints the Fresco controller ids to standard output when a controller is submitted or
     * released.
     */
    ControllerListener mControllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onRelease(String id) {
            super.onRelease(id);
            System.out.println("==========  onRelease  ==========  " + id);
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
            System.out.println("==========  onSubmit  ==========  " + id);
        }
    };
}
