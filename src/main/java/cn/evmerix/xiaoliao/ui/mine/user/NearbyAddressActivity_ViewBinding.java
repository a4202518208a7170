/*
 * Looks up the activity's query field, suggestion label and list by id and assigns them to its
 * fields. unbind clears those fields again.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class NearbyAddressActivity_ViewBinding implements Unbinder {
  private NearbyAddressActivity target;

  @UiThread
  public NearbyAddressActivity_ViewBinding(NearbyAddressActivity target) {
    // When no root view is given, the lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyAddressActivity_ViewBinding(NearbyAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or if the view has a different type.
    target.mQuery = Utils.findRequiredViewAsType(source, R.id.query, "field 'mQuery'", EditText.class);
    target.mRecommendLocationTv = Utils.findRequiredViewAsType(source, R.id.recommendLocationTv, "field 'mRecommendLocationTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyAddressActivity target = this.target;
    // A second unbind fails here, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuery = null;
    target.mRecommendLocationTv = null;
    target.mRecyclerView = null;
  }
}
