/*
 * Finds the activity's tab layout and view pager by id and writes them into its fields. The
 * one-argument constructor searches the window's decor view, so the content view has to be set
 * first.
 */
package cn.evmerix.xiaoliao.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

/**
 * Binds LookingBrotherActivity's two views by id. There are no click handlers, so unbind() only
 * clears the fields.
 */
public class LookingBrotherActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null here makes a second unbind() throw.
   */
  private LookingBrotherActivity target;

  @UiThread
  public LookingBrotherActivity_ViewBinding(LookingBrotherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookingBrotherActivity_ViewBinding(LookingBrotherActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes ButterKnife throw, using the quoted field name
    // in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookingBrotherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
