/*
 * Binds VideoFragment's upload button, grid and refresh layout inside the fragment's inflated
 * view, and sends upload clicks to onViewClicked. The fragment keeps this object as its unbinder.
 * unbind nulls the three fields and detaches the listener, and it throws if it is called a second
 * time.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * Kept so that unbind can detach the listener after the fragment's mUploadVideoBtn field has
   * been nulled.
   */
  private View uploadVideoBtnView;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upload_video_btn, "field 'mUploadVideoBtn' and method 'onViewClicked'");
    target.mUploadVideoBtn = Utils.castView(view, R.id.upload_video_btn, "field 'mUploadVideoBtn'", ImageButton.class);
    uploadVideoBtnView = view;
    // The repeat tap is debounced, and the handler gets no view because this is the only click
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // Rejects a second unbind; the fragment calls it once per view in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUploadVideoBtn = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    uploadVideoBtnView.setOnClickListener(null);
    uploadVideoBtnView = null;
  }
}
