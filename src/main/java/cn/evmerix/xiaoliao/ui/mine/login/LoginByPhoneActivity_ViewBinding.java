/*
 * Connects LoginByPhoneActivity to its layout. The constructor finds seven views by id under the
 * given root and stores them in the activity's fields. Clicks on the forgot-password link, the
 * login button and the register link are routed to onViewClicked through debounced listeners. The
 * one-argument constructor binds against the activity's window decor view. unbind clears the
 * fields and detaches all three listeners, and throws if called twice.
 */
package cn.evmerix.xiaoliao.ui.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.itemLoginHeadView.ItemLoginHeadView;

public class LoginByPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, so a repeated unbind is detected and rejected.
   */
  private LoginByPhoneActivity target;

  /**
   * Forgot-password link, kept so unbind can detach its listener.
   */
  private View view2131296668;

  /**
   * Login button, kept for listener removal in unbind.
   */
  private View view2131296824;

  /**
   * Register link, kept for listener removal in unbind.
   */
  private View view2131296768;

  @UiThread
  public LoginByPhoneActivity_ViewBinding(LoginByPhoneActivity target) {
    // Binds against the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPhoneActivity_ViewBinding(final LoginByPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup fail, naming the quoted field.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", ItemLoginHeadView.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'mEditPass'", EditText.class);
    target.mCbHideShow = Utils.findRequiredViewAsType(source, R.id.cb_hide_show, "field 'mCbHideShow'", CheckBox.class);
    // Each clickable view is found as a plain View first, then cast into its field and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.forget_pass, "field 'mForgetPass' and method 'onViewClicked'");
    target.mForgetPass = Utils.castView(view, R.id.forget_pass, "field 'mForgetPass'", TextView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    view2131296824 = view;
    // Debouncing means a fast double tap on login sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_register, "field 'mJumpRegister' and method 'onViewClicked'");
    target.mJumpRegister = Utils.castView(view, R.id.jump_register, "field 'mJumpRegister'", TextView.class);
    view2131296768 = view;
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
    LoginByPhoneActivity target = this.target;
    // A second call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer holds its views through them.
    target.mHeadView = null;
    target.mEditPhone = null;
    target.mEditPass = null;
    target.mCbHideShow = null;
    target.mForgetPass = null;
    target.mLoginBtn = null;
    target.mJumpRegister = null;

    // Removes all three listeners, since each one keeps a reference to the activity.
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}
