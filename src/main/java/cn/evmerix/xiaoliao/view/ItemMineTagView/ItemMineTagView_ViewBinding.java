/*
 * Connects ItemMineTagView's three tag TextViews and its tag container to views found by id under
 * a source view, and clears those fields again on unbind.
 */
package cn.evmerix.xiaoliao.view.ItemMineTagView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ItemMineTagView_ViewBinding implements Unbinder {
  private ItemMineTagView target;

  @UiThread
  public ItemMineTagView_ViewBinding(ItemMineTagView target) {
    // With one argument, the target itself is searched for the ids.
    this(target, target);
  }

  @UiThread
  public ItemMineTagView_ViewBinding(ItemMineTagView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and names
    // the quoted field in the error.
    target.mTag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'mTag1'", TextView.class);
    target.mTag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'mTag2'", TextView.class);
    target.mTag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'mTag3'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMineTagView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ItemMineTagView methods that touch these fields would hit null references.
    target.mTag1 = null;
    target.mTag2 = null;
    target.mTag3 = null;
    target.mLinearLayout = null;
  }
}
