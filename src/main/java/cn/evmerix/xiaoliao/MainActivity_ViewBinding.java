/*
 * Binds the views of MainActivity's layout to its fields and clears them again. The one-argument
 * constructor takes the window's decor view as the root and delegates to the two-argument one,
 * which fills each field from the root. unbind() nulls the same fields and may run only once per
 * binding.
 */
package cn.evmerix.xiaoliao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.base.view.CustomViewPager;
import cn.evmerix.xiaoliao.view.RedPointRadioButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent under source or the view
    // has another class; the quoted field name goes into that error message.
    target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mMainViewPager'", CustomViewPager.class);
    target.mMainTab1 = Utils.findRequiredViewAsType(source, R.id.main_tab1, "field 'mMainTab1'", RedPointRadioButton.class);
    target.mMainTab2 = Utils.findRequiredViewAsType(source, R.id.main_tab2, "field 'mMainTab2'", RedPointRadioButton.class);
    target.mMainTab3 = Utils.findRequiredViewAsType(source, R.id.main_tab3, "field 'mMainTab3'", RedPointRadioButton.class);
    target.mMainTab4 = Utils.findRequiredViewAsType(source, R.id.main_tab4, "field 'mMainTab4'", RedPointRadioButton.class);
    target.mMainTab5 = Utils.findRequiredViewAsType(source, R.id.main_tab5, "field 'mMainTab5'", RedPointRadioButton.class);
    target.mMainTabRadioGroup = Utils.findRequiredViewAsType(source, R.id.main_tab_radio_group, "field 'mMainTabRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind() hits the check above and fails.
    this.target = null;

    target.mMainViewPager = null;
    target.mMainTab1 = null;
    target.mMainTab2 = null;
    target.mMainTab3 = null;
    target.mMainTab4 = null;
    target.mMainTab5 = null;
    target.mMainTabRadioGroup = null;
  }
}
