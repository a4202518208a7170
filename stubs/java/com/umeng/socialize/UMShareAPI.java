// Stand-in for the Umeng social SDK: platform sign-in answers with the WeChat identity set in system property xiaoliao.wx.openid, or cancels when it is unset.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** Action code of a sign-in that fetches the user's profile. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Signs in to the platform and reports the user's profile: onStart now, then on the main thread
     * onComplete with access_token ("wxtoken-" + openid), openid, screen_name (xiaoliao.wx.nick, or
     * 微信用户), gender 男 and an empty profile_image_url; or onCancel when xiaoliao.wx.openid is unset.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String openid = System.getProperty("xiaoliao.wx.openid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openid == null || openid.isEmpty()) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("access_token", "wxtoken-" + openid);
                data.put("openid", openid);
                data.put("screen_name", System.getProperty("xiaoliao.wx.nick", "微信用户"));
                data.put("gender", "男");
                data.put("profile_image_url", "");
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }
}
