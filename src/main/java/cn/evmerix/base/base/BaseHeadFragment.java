/*
 * Gives fragments the same frame as BaseHeadActivity. onCreateView inflates base_head_layout and
 * keeps its head bar, loading view and content frame, and setContentView swaps the subclass's view
 * into that frame. These fields are set only in onCreateView, so setContentView and the getters
 * rely on it having run first. The fragment also holds its own progress dialog, which is built on
 * the host activity on first use and dismissed when the fragment's view is destroyed.
 */
package cn.evmerix.base.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evmerix.base.R;

/**
 * 带标题栏的 Fragment 基类。Subclasses call super.onCreateView, pass their layout to
 * setContentView and return what it returns.
 */
public class BaseHeadFragment extends Fragment {

    private View mRootView;
    private BaseHeadView mBaseHeadView;
    private BaseLoadingView mBaseLoadingView;
    private FrameLayout mContentLayout;
    private ProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.base_head_layout, container, false);
        mBaseHeadView = (BaseHeadView) mRootView.findViewById(R.id.base_head_view);
        mBaseLoadingView = (BaseLoadingView) mRootView.findViewById(R.id.base_loading_view);
        mContentLayout = (FrameLayout) mRootView.findViewById(R.id.base_content_layout);
        return mRootView;
    }

    /**
     * Puts view under the head bar and returns the whole fragment view.
     */
    public View setContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mRootView;
    }

    public BaseHeadView getBaseHeadView() {
        return mBaseHeadView;
    }

    public BaseLoadingView getBaseLoadingView() {
        return mBaseLoadingView;
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    /**
     * Shows the dialog, or only changes its text when it is already up. Does nothing while the
     * fragment is not attached.
     */
    public void showProgressDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        // The dialog is created once and then reused, so it stays bound to the activity it was
        // first built on.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Fragment.getResources throws IllegalStateException while the fragment is not attached.
     */
    public String getResString(int id) {
        return getResources().getString(id);
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes, so the dialog does not stay on screen after the
        // fragment's view is gone.
        dismissProgressDialog();
        super.onDestroyView();
    }
}
