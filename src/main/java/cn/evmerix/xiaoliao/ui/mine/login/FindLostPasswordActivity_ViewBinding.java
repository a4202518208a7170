/*
 * Connects FindLostPasswordActivity to its layout. The constructor looks up each view by id under
 * the given root, casts it to the field's type and stores it on the activity. It also attaches
 * debounced click listeners to the send-code and next buttons, which forward to onViewClicked. The
 * one-argument constructor uses the activity's window decor view as the root. unbind undoes all of
 * this and may be called only once.
 */
package cn.evmerix.xiaoliao.ui.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.view.smsButton.SmsButtonView;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.itemLoginHeadView.ItemLoginHeadView;

public class FindLostPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private FindLostPasswordActivity target;

  /**
   * Send-code button, kept so unbind can detach its click listener.
   */
  private View view2131297107;

  /**
   * Next button, kept for the same reason as the send-code button.
   */
  private View view2131296925;

  @UiThread
  public FindLostPasswordActivity_ViewBinding(FindLostPasswordActivity target) {
    // Uses the whole window's decor view, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindLostPasswordActivity_ViewBinding(final FindLostPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has a different type, naming the
    // quoted field in the error.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", ItemLoginHeadView.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    // Found as a plain View first, so the same reference can be cast into the field and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'mSendCodeBtn' and method 'onViewClicked'");
    target.mSendCodeBtn = Utils.castView(view, R.id.send_code_btn, "field 'mSendCodeBtn'", SmsButtonView.class);
    view2131297107 = view;
    // The debouncing listener drops rapid repeated clicks, so one double tap does not start two
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'mEditPass'", EditText.class);
    target.mCbHideShow = Utils.findRequiredViewAsType(source, R.id.cb_hide_show, "field 'mCbHideShow'", CheckBox.class);
    target.mEditSecPassword = Utils.findRequiredViewAsType(source, R.id.edit_sec_password, "field 'mEditSecPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    view2131296925 = view;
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
    FindLostPasswordActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, so the views are no longer referenced through it.
    target.mHeadView = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mSendCodeBtn = null;
    target.mEditPass = null;
    target.mCbHideShow = null;
    target.mEditSecPassword = null;
    target.mNextBtn = null;

    // Detaches the listeners, which hold the activity through their captured target.
    view2131297107.setOnClickListener(null);
    view2131297107 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
  }
}
