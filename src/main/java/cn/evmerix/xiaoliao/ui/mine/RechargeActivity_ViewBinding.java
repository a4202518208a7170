/*
 * Connects RechargeActivity's bound fields and its pay-button click to the views of a layout. The
 * constructor looks up each id in the given root, which is the window's decor view by default,
 * casts it to the field type and assigns it. The pay button also gets a debounced listener that
 * calls onViewClicked. unbind reverses this: it nulls each field, detaches the listener and drops
 * the target, so a second call throws.
 */
package cn.evmerix.xiaoliao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept so unbind can remove the click listener from the pay button.
   */
  private View view2131297022;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mGoldIconNum = Utils.findRequiredViewAsType(source, R.id.gold_icon_num, "field 'mGoldIconNum'", TextView.class);
    target.mRechargeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_recyclerView, "field 'mRechargeRecyclerView'", RecyclerView.class);
    target.mWeChatToService = Utils.findRequiredViewAsType(source, R.id.weChat_to_service, "field 'mWeChatToService'", TextView.class);
    target.mPrivilegeRecyclerView = Utils.findRequiredViewAsType(source, R.id.privilege_recyclerView, "field 'mPrivilegeRecyclerView'", RecyclerView.class);
    // One lookup serves both the mRechargeBtn field and the onViewClicked click binding.
    view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'mRechargeBtn' and method 'onViewClicked'");
    target.mRechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'mRechargeBtn'", Button.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRadio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'mRadio'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoldIconNum = null;
    target.mRechargeRecyclerView = null;
    target.mWeChatToService = null;
    target.mPrivilegeRecyclerView = null;
    target.mRechargeBtn = null;
    target.mRadio = null;

    view2131297022.setOnClickListener(null);
    view2131297022 = null;
  }
}
