/*
 * Overlay inflated from base_loading_view that starts hidden; showLoading and hideLoading only
 * switch its visibility.
 */
package cn.evmerix.base.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.evmerix.base.R;

/**
 * 加载中遮罩：盖住内容区并拦截点击，默认隐藏
 */
public class BaseLoadingView extends FrameLayout {

    public BaseLoadingView(Context context) {
        this(context, null);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_loading_view, this, true);
        // Being clickable makes the overlay consume touches, so the controls beneath it cannot be
        // tapped while it shows.
        setClickable(true);
        setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }
}
