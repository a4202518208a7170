package cn.evmerix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * A word on or beside an icon, which android:labelFor names. The word shows only while its icon
 * shows, so an icon that the code hides takes its word with it. It takes no taps: a tap on it
 * falls through to what lies below.
 */
public class IconLabel extends TextView implements ViewTreeObserver.OnGlobalLayoutListener {

    public IconLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        onGlobalLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        View icon = icon();
        if (icon != null && icon.getVisibility() != getVisibility()) {
            setVisibility(icon.getVisibility());
        }
    }

    /** The nearest view with the labelFor id, looked for from the parent up (list rows share ids). */
    private View icon() {
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            View found = ((View) p).findViewById(getLabelFor());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
