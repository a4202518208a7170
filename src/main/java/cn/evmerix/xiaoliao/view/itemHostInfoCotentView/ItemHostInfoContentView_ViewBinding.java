/*
 * Connects an ItemHostInfoContentView to its twelve child views. The constructor resolves each id
 * under the source view and assigns it to the target's field, and unbind reverses that by nulling
 * them all. Holding the target between the two calls lets unbind detect a second call.
 */
package cn.evmerix.xiaoliao.view.itemHostInfoCotentView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.ItemMineTagView.ItemMineTagView;

public class ItemHostInfoContentView_ViewBinding implements Unbinder {
  private ItemHostInfoContentView target;

  @UiThread
  public ItemHostInfoContentView_ViewBinding(ItemHostInfoContentView target) {
    // Searches from the target itself, which works because init adds the inflated layout as its
    // child.
    this(target, target);
  }

  @UiThread
  public ItemHostInfoContentView_ViewBinding(ItemHostInfoContentView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or its view has another class, with the
    // quoted field name in the message. A failure part-way leaves the earlier fields already
    // assigned.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSexAge = Utils.findRequiredViewAsType(source, R.id.sexAge, "field 'mSexAge'", TextView.class);
    target.mConstellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'mConstellation'", TextView.class);
    target.mId = Utils.findRequiredViewAsType(source, R.id.id, "field 'mId'", TextView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
    target.mWork = Utils.findRequiredViewAsType(source, R.id.work, "field 'mWork'", TextView.class);
    target.mRlWork = Utils.findRequiredViewAsType(source, R.id.rl_work, "field 'mRlWork'", RelativeLayout.class);
    target.mFrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFrom'", TextView.class);
    target.mRlFrom = Utils.findRequiredViewAsType(source, R.id.rl_from, "field 'mRlFrom'", RelativeLayout.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mRlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    // The tag child must be an ItemMineTagView in the layout, not just any view, or this class
    // check fails.
    target.mItemMineTagView = Utils.findRequiredViewAsType(source, R.id.itemMineTagView, "field 'mItemMineTagView'", ItemMineTagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemHostInfoContentView target = this.target;
    // A second unbind throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is cleared in turn, so setters such as setName or loadTag throw
    // NullPointerException until the view is bound again.
    target.mName = null;
    target.mSexAge = null;
    target.mConstellation = null;
    target.mId = null;
    target.mIntro = null;
    target.mWork = null;
    target.mRlWork = null;
    target.mFrom = null;
    target.mRlFrom = null;
    target.mAddress = null;
    target.mRlAddress = null;
    target.mItemMineTagView = null;
  }
}
