/*
 * Radio button that can draw a red dot on top of its normal rendering. One flag holds the dot
 * state: setShowRedPoint changes it and asks for a redraw. onDraw paints the circle after the
 * button itself, so the dot lies over the icon and text.
 */
package cn.evmerix.xiaoliao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 底部导航栏的单选按钮，可在图标右上角显示一个小红点（如有未读消息）。
 */
public class RedPointRadioButton extends RadioButton {
    private Paint mPaint;
    private float mRadius;
    private boolean mShowRedPoint;

    public RedPointRadioButton(Context context) {
        super(context);
        init();
    }

    public RedPointRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPointRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        // 4dp radius, so the dot is 8dp across on every density.
        mRadius = 4 * getResources().getDisplayMetrics().density;
    }

    /**
     * 显示或隐藏小红点，只在状态改变时重绘。
     */
    public void setShowRedPoint(boolean showRedPoint) {
        if (mShowRedPoint == showRedPoint) return;
        mShowRedPoint = showRedPoint;
        invalidate();
    }

    public boolean isShowRedPoint() {
        return mShowRedPoint;
    }

    /**
     * The dot sits on the top-right corner of the top icon; a text-only tab gets it just past the
     * top-right corner of its centred label.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowRedPoint) return;
        // Index 1 of getCompoundDrawables() is the top drawable; whether it exists decides where
        // the dot goes.
        Drawable top = getCompoundDrawables()[1];
        float cx;
        float cy;
        if (top != null) {
            // The dot's centre is on the icon's right edge, taking the icon as horizontally
            // centred; cy puts the dot's top at the top padding.
            cx = getWidth() / 2f + top.getBounds().width() / 2f;
            cy = getPaddingTop() + mRadius;
        } else {
            // With no icon, half the label's measured width plus the radius puts the dot's left
            // edge at the right end of the centred text; cy estimates the text's top from the text
            // size.
            cx = getWidth() / 2f + getPaint().measureText(getText().toString()) / 2f + mRadius;
            cy = getHeight() / 2f - getTextSize() / 2f;
        }
        canvas.drawCircle(cx, cy, mRadius, mPaint);
    }
}
