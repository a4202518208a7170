/*
 * Connects MemberFragment's four @BindView fields to views looked up by id under the root view
 * passed in, and clears them again on unbind. MemberFragment receives an instance from
 * ButterKnife.bind in onCreateView and calls unbind from onDestroyView.
 */
package cn.evmerix.xiaoliao.ui.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  @UiThread
  public MemberFragment_ViewBinding(MemberFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, fails here at bind time rather than at first use;
    // the quoted field name labels the failure.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'mSort'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // passing silently.
    this.target = null;

    target.mTabLayout = null;
    target.mLl = null;
    target.mViewPager = null;
    target.mSort = null;
  }
}
