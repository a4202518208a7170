/*
 * Binds the tag flow layout of SelectTagActivity by id and clears it on unbind.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectTagActivity_ViewBinding implements Unbinder {
  private SelectTagActivity target;

  @UiThread
  public SelectTagActivity_ViewBinding(SelectTagActivity target) {
    // When no other root view is given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTagActivity_ViewBinding(SelectTagActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if the view is not a TagFlowLayout.
    target.mIdFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mIdFlowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTagActivity target = this.target;
    // Rejects a second unbind, because the target is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdFlowlayout = null;
  }
}
