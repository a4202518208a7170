/*
 * Connects UserActivity's view fields to the views in its layout by resource id, and clears them
 * again in unbind. Each lookup uses findRequiredViewAsType, which throws with the quoted field
 * name in its message if the id is missing or the view has another type. This file binds fields
 * only; it sets no listeners.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.ItemMineTagView.ItemMineTagView;
import cn.evmerix.xiaoliao.view.NineGridlayout.NineGridlayout;
import cn.evmerix.xiaoliao.view.itemMineTopView.ItemMineTopView;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run;
   * UserActivity.onCreate calls it before ButterKnife.bind.
   */
  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    // Every bound id must exist in the layout UserActivity inflates, even for views the activity
    // later hides.
    target.mWork = Utils.findRequiredViewAsType(source, R.id.work, "field 'mWork'", EditText.class);
    target.mRlWork = Utils.findRequiredViewAsType(source, R.id.rl_work, "field 'mRlWork'", RelativeLayout.class);
    target.mFrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFrom'", TextView.class);
    target.mRlFrom = Utils.findRequiredViewAsType(source, R.id.rl_from, "field 'mRlFrom'", RelativeLayout.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mRlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", EditText.class);
    target.mLlIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'mLlIntro'", LinearLayout.class);
    target.mItemMineTopView = Utils.findRequiredViewAsType(source, R.id.itemMineTopView, "field 'mItemMineTopView'", ItemMineTopView.class);
    target.mNineGridLayout = Utils.findRequiredViewAsType(source, R.id.nine_grid_layout, "field 'mNineGridLayout'", NineGridlayout.class);
    target.mGallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'mGallery'", LinearLayout.class);
    target.mItemMineTagView = Utils.findRequiredViewAsType(source, R.id.itemMineTagView, "field 'mItemMineTagView'", ItemMineTagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // Unbinding works only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the activity no longer holds its views after it is
    // unbound.
    target.mWork = null;
    target.mRlWork = null;
    target.mFrom = null;
    target.mRlFrom = null;
    target.mText = null;
    target.mAddress = null;
    target.mRlAddress = null;
    target.mIntro = null;
    target.mLlIntro = null;
    target.mItemMineTopView = null;
    target.mNineGridLayout = null;
    target.mGallery = null;
    target.mItemMineTagView = null;
  }
}
