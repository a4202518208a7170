/*
 * Builds the head bar from base_head_view and keeps it hidden until a screen configures it. Every
 * show method first makes the whole bar visible, so a screen that never calls one has no bar. The
 * right side shows either a text button or an image button, and showing one hides the other, so
 * the last call decides which appears. replaceRightButton picks between the two by a type flag.
 */
package cn.evmerix.base.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evmerix.base.R;

/**
 * 标题栏：返回按钮、标题、右侧文字按钮或图片按钮。Hidden until one of the show methods is
 * called.
 */
public class BaseHeadView extends FrameLayout {

    private ImageButton mBackButton;
    private TextView mTitle;
    private TextView mRightButton;
    private ImageButton mRightImageButton;

    public BaseHeadView(Context context) {
        this(context, null);
    }

    public BaseHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this FrameLayout puts the inflated children directly inside it, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.base_head_view, this, true);
        mBackButton = (ImageButton) findViewById(R.id.base_head_back);
        mTitle = (TextView) findViewById(R.id.base_head_title);
        mRightButton = (TextView) findViewById(R.id.base_head_right_button);
        mRightImageButton = (ImageButton) findViewById(R.id.base_head_right_image);
        setVisibility(GONE);
    }

    public void showTitle(String title) {
        setVisibility(VISIBLE);
        mTitle.setText(title);
    }

    public void showBackButton(OnClickListener listener) {
        setVisibility(VISIBLE);
        // Nothing in this class hides the back button again once it is shown.
        mBackButton.setVisibility(VISIBLE);
        mBackButton.setOnClickListener(listener);
    }

    public void showHeadRightButton(String text, OnClickListener listener) {
        setVisibility(VISIBLE);
        mRightImageButton.setVisibility(GONE);
        mRightButton.setVisibility(VISIBLE);
        mRightButton.setText(text);
        mRightButton.setOnClickListener(listener);
    }

    /**
     * Same as showHeadRightButton(text, listener) with the text in the colour resource colorRes.
     */
    public void showHeadRightButton(String text, int colorRes, Context context, OnClickListener listener) {
        showHeadRightButton(text, listener);
        // The colour is set after the shared call, and the plain showHeadRightButton never resets
        // it, so a later call without colour keeps this one.
        mRightButton.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void showHeadRightImageButton(int drawableRes, OnClickListener listener) {
        setVisibility(VISIBLE);
        mRightButton.setVisibility(GONE);
        mRightImageButton.setVisibility(VISIBLE);
        mRightImageButton.setImageResource(drawableRes);
        mRightImageButton.setOnClickListener(listener);
    }

    /**
     * Swaps the right button: type 0 shows the text button (text in colorRes), any other type the
     * image button with drawableRes. Both get the listener.
     */
    public void replaceRightButton(int type, String text, int drawableRes, int colorRes, Context context, OnClickListener listener) {
        // With type 0 the drawableRes is ignored; with any other type, text, colorRes and context
        // are ignored.
        if (type == 0) {
            showHeadRightButton(text, colorRes, context, listener);
        } else {
            showHeadRightImageButton(drawableRes, listener);
        }
    }
}
