/*
 * Wraps Umeng's ShareAction so a caller can share a web link in one call. openHelper builds a
 * UMWeb card from the url, title, summary and a thumbnail loaded from logoUrl, then shares it to
 * the chosen platform. Results go to the caller's listener, or to ToastShareListener when none is
 * given.
 */
package cn.evmerix.libUmeng.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 把一个网页链接（标题、摘要、图标）分享到微信、朋友圈或 QQ。
 */
public class ShareHelper {

    /**
     * Shares url with its title, summary and logo to platform. With a null listener the outcome
     * is shown as a toast.
     */
    public void openHelper(Activity activity, SHARE_MEDIA platform, String title, String summary, String logoUrl, String url, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(summary);
        // The thumbnail is loaded from logoUrl as a UMImage tied to the calling activity.
        web.setThumb(new UMImage(activity, logoUrl));
        // The action is bound to the activity passed in, so the share starts from that screen.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener != null ? listener : new ToastShareListener(activity.getApplicationContext()))
                .share();
    }

    /**
     * Fallback listener that toasts success, failure or cancel and ignores the start. It holds the
     * application context, so a late result does not keep the activity referenced.
     */
    private static class ToastShareListener implements UMShareListener {
        private final Context mContext;

        private ToastShareListener(Context context) {
            mContext = context;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享已取消", Toast.LENGTH_SHORT).show();
        }
    }
}
