package cn.evmerix.libUmeng;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 友盟分享/登录模块的配置入口：在 Application 中调用 init，再设置各平台的 key。
 */
public class libUmengInterface {

    private libUmengInterface() {
    }

    public static void init(Context context) {
        UMShareAPI.get(context);
    }

    /** QQ / QQ空间的 appId 与 appKey */
    public static void setQQZone(String id, String key) {
        PlatformConfig.setQQZone(id, key);
    }

    /** 微信的 appId 与 appSecret */
    public static void setWeixin(String appId, String secret) {
        PlatformConfig.setWeixin(appId, secret);
    }
}
