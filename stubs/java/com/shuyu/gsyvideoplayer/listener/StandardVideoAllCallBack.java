// Stand-in for GSYVideoPlayer: play state callbacks of the player view.
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {
    /** The video is ready and plays. */
    void onPrepared(String url, Object... objects);

    /** The user started the video. */
    default void onClickStartIcon(String url, Object... objects) {
    }

    /** The video was paused. */
    default void onClickStop(String url, Object... objects) {
    }

    /** The paused video plays again. */
    default void onClickResume(String url, Object... objects) {
    }
}
