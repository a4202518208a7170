/*
 * Connects an UploadSuccessActivity to its four view fields under a given root view. Clicks on the
 * copy and back buttons both go to the same onViewClicked, which receives the clicked view so the
 * activity can switch on its id. Each clickable view is held in its own field so unbind can remove
 * its listener. unbind clears target first and throws if it is called again.
 */
package cn.evmerix.xiaoliao.ui.mine.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class UploadSuccessActivity_ViewBinding implements Unbinder {
  private UploadSuccessActivity target;

  private View copyBtnView;

  private View backBtnView;

  @UiThread
  public UploadSuccessActivity_ViewBinding(UploadSuccessActivity target) {
    // The window's decor view is the root here, so setContentView must already have run in the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadSuccessActivity_ViewBinding(final UploadSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mWeChatId = Utils.findRequiredViewAsType(source, R.id.weChat_id, "field 'mWeChatId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_btn, "field 'mCopyBtn' and method 'onViewClicked'");
    target.mCopyBtn = Utils.castView(view, R.id.copy_btn, "field 'mCopyBtn'", ImageButton.class);
    copyBtnView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The variable view is reused for the second button, so the copy button's reference lives on
    // only in copyBtnView.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mApplyId = Utils.findRequiredViewAsType(source, R.id.apply_id, "field 'mApplyId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeChatId = null;
    target.mCopyBtn = null;
    target.mBackBtn = null;
    target.mApplyId = null;

    // Removing both listeners stops the anonymous listeners from keeping the activity reachable
    // through these views.
    copyBtnView.setOnClickListener(null);
    copyBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
