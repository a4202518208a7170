/*
 * Wires PhoneRegisterActivity's eight view fields from a root view and routes clicks on the
 * send-code and register buttons to its single onViewClicked. unbind() reverses this: it nulls the
 * fields and detaches the two listeners, and a second call throws.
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

/**
 * Binds PhoneRegisterActivity's views by id. The required lookups fail at bind time if the layout
 * lacks any of them or if one has another type.
 */
public class PhoneRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value is how a repeated unbind is
   * detected.
   */
  private PhoneRegisterActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewSendCodeBtn;

  /**
   * Held only so unbind() can remove the register button's click listener.
   */
  private View viewRegisterBtn;

  @UiThread
  public PhoneRegisterActivity_ViewBinding(PhoneRegisterActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity must have
    // called setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneRegisterActivity_ViewBinding(final PhoneRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", ItemLoginHeadView.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    // The view is found first and cast in a separate step because the untyped reference is also
    // kept for the listener; the description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'mSendCodeBtn' and method 'onViewClicked'");
    target.mSendCodeBtn = Utils.castView(view, R.id.send_code_btn, "field 'mSendCodeBtn'", SmsButtonView.class);
    viewSendCodeBtn = view;
    // ButterKnife's debouncing wrapper ignores a click that arrives before the previous one has
    // been handled, so a fast double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'mEditPass'", EditText.class);
    target.mCbHideShow = Utils.findRequiredViewAsType(source, R.id.cb_hide_show, "field 'mCbHideShow'", CheckBox.class);
    target.mEditIniCode = Utils.findRequiredViewAsType(source, R.id.edit_ini_code, "field 'mEditIniCode'", EditText.class);
    // Same pattern as the send-code button: typed field, kept reference, debounced click to
    // onViewClicked, whose switch tells the two ids apart.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onViewClicked'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", Button.class);
    viewRegisterBtn = view;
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
    PhoneRegisterActivity target = this.target;
    // Because target is nulled just below, calling unbind() a second time throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mSendCodeBtn = null;
    target.mEditPass = null;
    target.mCbHideShow = null;
    target.mEditIniCode = null;
    target.mRegisterBtn = null;

    // The listeners are detached through the saved views because the target's fields were already
    // nulled above.
    viewSendCodeBtn.setOnClickListener(null);
    viewSendCodeBtn = null;
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
  }
}
