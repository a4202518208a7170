/*
 * Settings row that inflates base_option_view into itself and keeps handles to its left label,
 * right text and right arrow. The texts and left icon come from the OptionViewImpl XML attributes
 * at construction. Afterwards only the right text and the arrow's visibility can change, through
 * the public methods.
 */
package cn.evmerix.view.combinedView.optionView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.view.R;

/**
 * 设置项：左侧标签（app:optionLeftText，可带 app:optionLeftIcon）、右侧文字（app:optionRightText）和右箭头
 */
public class OptionViewImpl extends LinearLayout {

    private TextView mLeftText;
    private TextView mRightText;
    private ImageView mRightImage;

    public OptionViewImpl(Context context) {
        this(context, null);
    }

    public OptionViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Clickable, so the row itself receives taps.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.base_option_view, this, true);
        mLeftText = (TextView) findViewById(R.id.base_option_left_text);
        mRightText = (TextView) findViewById(R.id.base_option_right_text);
        mRightImage = (ImageView) findViewById(R.id.base_option_right_image);
        // A view created in code has no attributes, so both texts stay as the layout sets them.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionViewImpl);
            mLeftText.setText(a.getString(R.styleable.OptionViewImpl_optionLeftText));
            mRightText.setText(a.getString(R.styleable.OptionViewImpl_optionRightText));
            Drawable icon = a.getDrawable(R.styleable.OptionViewImpl_optionLeftIcon);
            if (icon != null) {
                // The icon keeps its intrinsic size and sits left of the label text.
                mLeftText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
            // Returns the TypedArray for reuse. It must not be read after this point.
            a.recycle();
        }
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public String getRightText() {
        // Returns an empty string rather than null when no text was ever set.
        return mRightText.getText().toString();
    }

    /**
     * View.VISIBLE, INVISIBLE or GONE for the right arrow.
     */
    public void setRightImageVisibility(int visibility) {
        mRightImage.setVisibility(visibility);
    }
}
