// Stand-in for the Umeng social SDK: the app keys of the share platforms (kept only; no platform is contacted).
package com.umeng.socialize;

public class PlatformConfig {
    private static String sWeixinId;
    private static String sWeixinSecret;
    private static String sQQId;
    private static String sQQKey;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String secret) {
        sWeixinId = appId;
        sWeixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        sQQId = id;
        sQQKey = key;
    }
}
