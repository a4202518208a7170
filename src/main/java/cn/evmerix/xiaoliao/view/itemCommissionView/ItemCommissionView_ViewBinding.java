/*
 * Connects ItemCommissionView's six annotated fields to views found by id under a source view, and
 * sets them back to null on unbind. The constructor looks up each id and casts the view to its
 * field's type. unbind clears the same six fields after checking that it has not already run. Each
 * id, field and type here must agree with both the row layout and the @BindView annotations.
 */
package cn.evmerix.xiaoliao.view.itemCommissionView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemCommissionView_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ItemCommissionView target;

  @UiThread
  public ItemCommissionView_ViewBinding(ItemCommissionView target) {
    // With one argument, the row itself is used as the view to search.
    this(target, target);
  }

  @UiThread
  public ItemCommissionView_ViewBinding(ItemCommissionView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and names the
    // quoted field in the message.
    target.mCircleImg = Utils.findRequiredViewAsType(source, R.id.circleImg, "field 'mCircleImg'", CircleImageView.class);
    target.mFirstNick = Utils.findRequiredViewAsType(source, R.id.first_nick, "field 'mFirstNick'", TextView.class);
    target.mRechargeSpend = Utils.findRequiredViewAsType(source, R.id.recharge_spend, "field 'mRechargeSpend'", TextView.class);
    target.mSecondNick = Utils.findRequiredViewAsType(source, R.id.second_nick, "field 'mSecondNick'", TextView.class);
    target.mPriceCount = Utils.findRequiredViewAsType(source, R.id.price_count, "field 'mPriceCount'", TextView.class);
    target.mConsumeTitle = Utils.findRequiredViewAsType(source, R.id.consumeTitle, "field 'mConsumeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCommissionView target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, ItemCommissionView setters would hit null references.
    target.mCircleImg = null;
    target.mFirstNick = null;
    target.mRechargeSpend = null;
    target.mSecondNick = null;
    target.mPriceCount = null;
    target.mConsumeTitle = null;
  }
}
