/*
 * Looks up ItemToBeAnchorView's five TextViews and its copy button in a source view, wires the
 * button's click to onViewClicked, and undoes both in unbind. The button view is kept in its own
 * field so that unbind can remove the listener installed here.
 */
package cn.evmerix.xiaoliao.view.itemTobeAnchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ItemToBeAnchorView_ViewBinding implements Unbinder {
  private ItemToBeAnchorView target;

  private View view2131296514;

  @UiThread
  public ItemToBeAnchorView_ViewBinding(ItemToBeAnchorView target) {
    // The target serves as its own source, so the layout it added in init is searched.
    this(target, target);
  }

  @UiThread
  public ItemToBeAnchorView_ViewBinding(final ItemToBeAnchorView target, View source) {
    this.target = target;

    View view;
    target.mApplyId = Utils.findRequiredViewAsType(source, R.id.apply_id, "field 'mApplyId'", TextView.class);
    target.mWeChatId = Utils.findRequiredViewAsType(source, R.id.weChat_id, "field 'mWeChatId'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTipsIsNotHost = Utils.findRequiredViewAsType(source, R.id.tips_is_not_host, "field 'mTipsIsNotHost'", TextView.class);
    // The button is fetched once as a plain View so the same object can be cast into mCopyBtn,
    // stored for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.copy_btn, "field 'mCopyBtn' and method 'onViewClicked'");
    target.mCopyBtn = Utils.castView(view, R.id.copy_btn, "field 'mCopyBtn'", Button.class);
    view2131296514 = view;
    // DebouncingOnClickListener drops a click that arrives right after another has fired, so a
    // fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemToBeAnchorView target = this.target;
    // Repeated unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyId = null;
    target.mWeChatId = null;
    target.mStatus = null;
    target.mTime = null;
    target.mTipsIsNotHost = null;
    target.mCopyBtn = null;

    // Removing the listener also drops the anonymous listener's reference to the old target.
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
  }
}
