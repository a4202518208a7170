/*
 * ButterKnife binding for ItemSelectPhotoView: the constructor finds the recycler_view child and
 * stores it in the target's mRecyclerView, and unbind() releases it.
 */
package cn.evmerix.xiaoliao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

/**
 * Binds ItemSelectPhotoView's one view by id. There are no click handlers, so unbind() only clears
 * the fields.
 */
public class ItemSelectPhotoView_ViewBinding implements Unbinder {
  private ItemSelectPhotoView target;

  @UiThread
  public ItemSelectPhotoView_ViewBinding(ItemSelectPhotoView target) {
    // The view itself is the root searched for the bound id.
    this(target, target);
  }

  @UiThread
  public ItemSelectPhotoView_ViewBinding(ItemSelectPhotoView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSelectPhotoView target = this.target;
    // unbind() works once only; a second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
