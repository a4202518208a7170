// Stand-in for GSYVideoPlayer: rendering settings, kept only (this stand-in renders no video frames).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static boolean sMediaCodecTexture;
    private static int sRenderType;
    private static int sShowType;

    private GSYVideoType() {
    }

    public static void enableMediaCodecTexture() {
        sMediaCodecTexture = true;
    }

    public static void setRenderType(int type) {
        sRenderType = type;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }
}
