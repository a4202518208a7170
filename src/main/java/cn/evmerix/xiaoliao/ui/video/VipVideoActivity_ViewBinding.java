/*
 * Binds VipVideoActivity's grid, refresh layout and upload button, searching the window's decor
 * view when only the activity is given. No click handlers are attached. unbind only nulls the
 * three fields, and a second call throws.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class VipVideoActivity_ViewBinding implements Unbinder {
  private VipVideoActivity target;

  @UiThread
  public VipVideoActivity_ViewBinding(VipVideoActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipVideoActivity_ViewBinding(VipVideoActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The button is bound as a field only, because the activity just hides it.
    target.mUploadVideoBtn = Utils.findRequiredViewAsType(source, R.id.upload_video_btn, "field 'mUploadVideoBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipVideoActivity target = this.target;
    // The target is cleared before the fields are nulled, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mUploadVideoBtn = null;
  }
}
