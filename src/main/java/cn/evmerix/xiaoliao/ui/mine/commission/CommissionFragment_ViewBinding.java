/*
 * Looks up the fragment's four views under the given root, casts each to its declared type and
 * stores it in the matching field. No click handlers are attached, so unbind only has to null the
 * fields. A second unbind throws, because target is cleared first.
 */
package cn.evmerix.xiaoliao.ui.mine.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.itemSubDivision.ItemSubDivision;

public class CommissionFragment_ViewBinding implements Unbinder {
  private CommissionFragment target;

  /**
   * There is no single-argument form, so the caller supplies the root. CommissionFragment passes
   * the view returned by its setContentView.
   */
  @UiThread
  public CommissionFragment_ViewBinding(CommissionFragment target, View source) {
    this.target = target;

    target.mTotalSpend = Utils.findRequiredViewAsType(source, R.id.total_spend, "field 'mTotalSpend'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mItemSubDivision = Utils.findRequiredViewAsType(source, R.id.itemSubDivision, "field 'mItemSubDivision'", ItemSubDivision.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes a repeated unbind call fail the
    // check above.
    this.target = null;

    target.mTotalSpend = null;
    target.mRecyclerView = null;
    target.mItemSubDivision = null;
    target.mSwipeRefreshLayout = null;
  }
}
