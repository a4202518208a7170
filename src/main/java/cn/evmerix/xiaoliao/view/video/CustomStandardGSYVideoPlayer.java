/*
 * Subclass of StandardGSYVideoPlayer with only the Context-and-AttributeSet constructor, so it can
 * be inflated from a layout but not built in code from a Context alone.
 */
package cn.evmerix.xiaoliao.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放页的播放器，在布局中声明（customWidthVideoView），播放控制沿用 StandardGSYVideoPlayer。
 */
public class CustomStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public CustomStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
