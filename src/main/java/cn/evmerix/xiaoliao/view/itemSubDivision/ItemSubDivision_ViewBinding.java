/*
 * Fills the four TextView fields of ItemSubDivision from a source view and clears them again in
 * unbind. Binding runs on the UI thread. Unbind may run only once; afterwards the target reference
 * and all four fields are null.
 */
package cn.evmerix.xiaoliao.view.itemSubDivision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ItemSubDivision_ViewBinding implements Unbinder {
  private ItemSubDivision target;

  @UiThread
  public ItemSubDivision_ViewBinding(ItemSubDivision target) {
    // With no separate source, the target itself is searched, so its children must already hold
    // the four ids.
    this(target, target);
  }

  @UiThread
  public ItemSubDivision_ViewBinding(ItemSubDivision target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view is
    // not a TextView, so the layout must define all four ids.
    target.mFriendTitle = Utils.findRequiredViewAsType(source, R.id.friend_title, "field 'mFriendTitle'", TextView.class);
    target.mFriendNum = Utils.findRequiredViewAsType(source, R.id.friend_num, "field 'mFriendNum'", TextView.class);
    target.mTotalSpendTitle = Utils.findRequiredViewAsType(source, R.id.total_spend_title, "field 'mTotalSpendTitle'", TextView.class);
    target.mTotalSpend = Utils.findRequiredViewAsType(source, R.id.total_spend, "field 'mTotalSpend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSubDivision target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendTitle = null;
    target.mFriendNum = null;
    target.mTotalSpendTitle = null;
    target.mTotalSpend = null;
  }
}
