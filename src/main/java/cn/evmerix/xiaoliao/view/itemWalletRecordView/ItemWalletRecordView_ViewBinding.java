/*
 * Binds the title, time and content fields of an ItemWalletRecordView by id from a source view and
 * nulls them on unbind. The one-argument constructor searches the target itself.
 */
package cn.evmerix.xiaoliao.view.itemWalletRecordView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ItemWalletRecordView_ViewBinding implements Unbinder {
  private ItemWalletRecordView target;

  @UiThread
  public ItemWalletRecordView_ViewBinding(ItemWalletRecordView target) {
    this(target, target);
  }

  @UiThread
  public ItemWalletRecordView_ViewBinding(ItemWalletRecordView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not a TextView, so the layout must
    // hold all three ids.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemWalletRecordView target = this.target;
    // Clearing target first marks the binding as used, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTime = null;
    target.mContent = null;
  }
}
