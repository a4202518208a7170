/*
 * Wraps every screen in a shared frame inflated from base_head_layout. onCreate keeps references
 * to the frame's head bar, loading view and content frame, then installs the frame through the
 * superclass's setContentView. The overridden setContentView methods only replace what sits inside
 * the content frame. Subclasses must therefore call super.onCreate before setting their own
 * layout, or mContentLayout is still null.
 */
package cn.evmerix.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evmerix.base.R;

/**
 * 带标题栏的 Activity 基类。setContentView puts the screen's layout under the head bar, with the
 * loading view over it.
 */
public class BaseHeadActivity extends BaseActivity {

    private BaseHeadView mBaseHeadView;
    private BaseLoadingView mBaseLoadingView;
    private FrameLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.base_head_layout, null);
        mBaseHeadView = (BaseHeadView) root.findViewById(R.id.base_head_view);
        mBaseLoadingView = (BaseLoadingView) root.findViewById(R.id.base_loading_view);
        mContentLayout = (FrameLayout) root.findViewById(R.id.base_content_layout);
        super.setContentView(root);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with mContentLayout as parent but without attaching lets the layout's root
        // parameters be read for a FrameLayout; the view is then added by setContentView(View).
        setContentView(LayoutInflater.from(this).inflate(layoutResID, mContentLayout, false));
    }

    @Override
    public void setContentView(View view) {
        // Clearing first means a second call replaces the earlier content instead of stacking on
        // top of it.
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BaseHeadView getBaseHeadView() {
        return mBaseHeadView;
    }

    public BaseLoadingView getBaseLoadingView() {
        return mBaseLoadingView;
    }
}
