/*
 * Wires WithdrawActivity to its layout through ButterKnife's Unbinder. It looks up each annotated
 * field's view by id and casts it to the field's type. The three clickable views (withdraw type
 * row, bank row and button) are routed to onViewClicked through DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as the lookup root. unbind clears every
 * field and listener and may run only once.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.BankCardEditText;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private WithdrawActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View mRlWithdrawTypeView;

  private View mRlChooseBankView;

  private View mButtonView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Passes the decor view so lookups search the activity's whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description names the field in that error.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mRlApplyName = Utils.findRequiredViewAsType(source, R.id.rl_apply_name, "field 'mRlApplyName'", RelativeLayout.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mRlApplyPhone = Utils.findRequiredViewAsType(source, R.id.rl_apply_phone, "field 'mRlApplyPhone'", RelativeLayout.class);
    target.mWithdrawType = Utils.findRequiredViewAsType(source, R.id.withdraw_type, "field 'mWithdrawType'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    // For clickable rows the view is found once, cast for the field, stored for unbind and given a
    // listener. All three route to the same onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.rl_withdraw_type, "field 'mRlWithdrawType' and method 'onViewClicked'");
    target.mRlWithdrawType = Utils.castView(view, R.id.rl_withdraw_type, "field 'mRlWithdrawType'", RelativeLayout.class);
    mRlWithdrawTypeView = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_bank, "field 'mRlChooseBank' and method 'onViewClicked'");
    target.mRlChooseBank = Utils.castView(view, R.id.rl_choose_bank, "field 'mRlChooseBank'", RelativeLayout.class);
    mRlChooseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditBankAccount = Utils.findRequiredViewAsType(source, R.id.edit_bank_account, "field 'mEditBankAccount'", BankCardEditText.class);
    target.mRlBankAccount = Utils.findRequiredViewAsType(source, R.id.rl_bank_account, "field 'mRlBankAccount'", RelativeLayout.class);
    target.mEditAlipayAccount = Utils.findRequiredViewAsType(source, R.id.edit_alipay_account, "field 'mEditAlipayAccount'", EditText.class);
    target.mRlAlipayAccount = Utils.findRequiredViewAsType(source, R.id.rl_alipay_account, "field 'mRlAlipayAccount'", RelativeLayout.class);
    target.mEditWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.edit_withdraw_money, "field 'mEditWithdrawMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    mButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", ImageView.class);
    target.mUnitePayTip = Utils.findRequiredViewAsType(source, R.id.unitePayTip, "field 'mUnitePayTip'", TextView.class);
    target.mEnableWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.enableWithdrawMoney, "field 'mEnableWithdrawMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.mEditName = null;
    target.mRlApplyName = null;
    target.mEditPhone = null;
    target.mRlApplyPhone = null;
    target.mWithdrawType = null;
    target.mImg = null;
    target.mRlWithdrawType = null;
    target.mBankName = null;
    target.mRlChooseBank = null;
    target.mEditBankAccount = null;
    target.mRlBankAccount = null;
    target.mEditAlipayAccount = null;
    target.mRlAlipayAccount = null;
    target.mEditWithdrawMoney = null;
    target.mButton = null;
    target.mImg1 = null;
    target.mUnitePayTip = null;
    target.mEnableWithdrawMoney = null;

    // Clearing the listeners stops the views from still holding the activity through their
    // listeners.
    mRlWithdrawTypeView.setOnClickListener(null);
    mRlWithdrawTypeView = null;
    mRlChooseBankView.setOnClickListener(null);
    mRlChooseBankView = null;
    mButtonView.setOnClickListener(null);
    mButtonView = null;
  }
}
