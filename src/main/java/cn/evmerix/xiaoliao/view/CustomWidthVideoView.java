/*
 * VideoView that makes itself focusable, also in touch mode, and requests focus when it is built.
 * setWidthHeight stores a width and height pair in its two fields.
 */
package cn.evmerix.xiaoliao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomWidthVideoView extends VideoView {
    private int mWidth = 0;
    private int mHeight = 0;

    public CustomWidthVideoView(Context context) {
        this(context, null);
        initVideoView();
    }

    public CustomWidthVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initVideoView();
    }

    public CustomWidthVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    public void setWidthHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Touch-mode focusability lets a tap give the view focus, and requestFocus asks for it as soon
     * as the view is built.
     */
    private void initVideoView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }
}
