// Stand-in for GSYVideoPlayer: the player manager; this stand-in decodes nothing, so the player type is only kept.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private int mVideoType;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Chooses the decoder kind (kept only). */
    public void setVideoType(Context context, int type) {
        mVideoType = type;
    }
}
