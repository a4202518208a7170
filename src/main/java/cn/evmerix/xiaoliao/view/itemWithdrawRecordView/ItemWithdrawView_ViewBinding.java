/*
 * Connects the eleven view fields of an ItemWithdrawView to views found by id under a source view,
 * and nulls them on unbind. Ten lookups expect a TextView and the one for bg expects a
 * RelativeLayout, so the layout must declare each id with a matching type.
 */
package cn.evmerix.xiaoliao.view.itemWithdrawRecordView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ItemWithdrawView_ViewBinding implements Unbinder {
  private ItemWithdrawView target;

  @UiThread
  public ItemWithdrawView_ViewBinding(ItemWithdrawView target) {
    // Using the target as source means the search covers the view's own child hierarchy.
    this(target, target);
  }

  @UiThread
  public ItemWithdrawView_ViewBinding(ItemWithdrawView target, View source) {
    this.target = target;

    // An absent id or a mismatched class throws here with the field name in the message. That
    // stops construction before the later fields are filled.
    target.mWithdrawNumber = Utils.findRequiredViewAsType(source, R.id.withdrawNumber, "field 'mWithdrawNumber'", TextView.class);
    target.mWithdrawStatus = Utils.findRequiredViewAsType(source, R.id.withdrawStatus, "field 'mWithdrawStatus'", TextView.class);
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'mCardName'", TextView.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'mCardNumber'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mView1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'mView1'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mCause = Utils.findRequiredViewAsType(source, R.id.cause, "field 'mCause'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemWithdrawView target = this.target;
    // Reading target into a local and then nulling this.target makes unbind single-use, so a
    // second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithdrawNumber = null;
    target.mWithdrawStatus = null;
    target.mCardName = null;
    target.mCardNumber = null;
    target.mMoney = null;
    target.mName = null;
    target.mView1 = null;
    target.mPhone = null;
    target.mCause = null;
    target.mTime = null;
    target.mBg = null;
  }
}
