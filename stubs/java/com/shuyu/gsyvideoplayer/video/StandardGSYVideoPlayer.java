// Stand-in for GSYVideoPlayer: a player view that decodes nothing; it shows the thumbnail and a play state text and reports the play states to the callback.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * A tap starts the video (onClickStartIcon, then onPrepared), pauses it (onClickStop) or resumes
 * it (onClickResume). The state text (id android:id/text1) reads 点击播放 / 正在播放 / 已暂停 / 已停止.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private final FrameLayout mThumbContainer;
    private final TextView mStateText;
    private StandardVideoAllCallBack mCallBack;
    private String mUrl;
    private int mState = STATE_IDLE;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStateText = new TextView(context);
        mStateText.setId(android.R.id.text1);
        mStateText.setTextColor(Color.WHITE);
        mStateText.setTextSize(16);
        addView(mStateText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == STATE_IDLE) {
                    startPlayLogic();
                } else if (mState == STATE_PLAYING) {
                    onVideoPause();
                } else {
                    onVideoResume();
                }
            }
        });
        showState(STATE_IDLE, "点击播放");
    }

    /** The URL to play; the player waits for a tap (or {@link #startPlayLogic}). */
    public void setUp(String url) {
        mUrl = url;
        showState(STATE_IDLE, "点击播放");
    }

    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        if (view != null) {
            mThumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mCallBack = callBack;
    }

    /** Starts the video: reports the start, then that it is prepared and playing. */
    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        if (mCallBack != null) {
            mCallBack.onClickStartIcon(mUrl);
        }
        showState(STATE_PLAYING, "正在播放");
        if (mCallBack != null) {
            mCallBack.onPrepared(mUrl);
        }
    }

    /** Pauses a playing video. */
    public void onVideoPause() {
        if (mState != STATE_PLAYING) {
            return;
        }
        showState(STATE_PAUSED, "已暂停");
        if (mCallBack != null) {
            mCallBack.onClickStop(mUrl);
        }
    }

    /** Resumes a paused video. */
    public void onVideoResume() {
        if (mState != STATE_PAUSED) {
            return;
        }
        showState(STATE_PLAYING, "正在播放");
        if (mCallBack != null) {
            mCallBack.onClickResume(mUrl);
        }
    }

    /** Stops the video; a tap starts it again. */
    public void release() {
        showState(STATE_IDLE, "已停止");
    }

    private void showState(int state, String text) {
        mState = state;
        mStateText.setText(text);
    }
}
