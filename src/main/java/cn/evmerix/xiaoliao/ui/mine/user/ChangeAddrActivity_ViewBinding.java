/*
 * Connects ChangeAddrActivity's two option rows to its layout and sends their clicks to
 * onViewClicked. The constructor looks up each required view, stores it in the activity field,
 * keeps its own reference and sets a debouncing click listener on it. unbind undoes all of this
 * and may run only once.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.view.combinedView.optionView.OptionViewImpl;
import cn.evmerix.xiaoliao.R;

public class ChangeAddrActivity_ViewBinding implements Unbinder {
  private ChangeAddrActivity target;

  private View view7f0900dd;

  private View view7f090121;

  @UiThread
  public ChangeAddrActivity_ViewBinding(ChangeAddrActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAddrActivity_ViewBinding(final ChangeAddrActivity target, View source) {
    this.target = target;

    View view;
    // Both rows go through the same lookup, cast and listener steps; a missing id fails right away
    // at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.cityView, "field 'mCityView' and method 'onViewClicked'");
    target.mCityView = Utils.castView(view, R.id.cityView, "field 'mCityView'", OptionViewImpl.class);
    view7f0900dd = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a quick
    // double tap opens one dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detailView, "field 'mDetailView' and method 'onViewClicked'");
    target.mDetailView = Utils.castView(view, R.id.detailView, "field 'mDetailView'", OptionViewImpl.class);
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAddrActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityView = null;
    target.mDetailView = null;

    // Removing the listeners drops the views' references back to the activity.
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
  }
}
