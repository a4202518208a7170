/*
 * Connects UserEditActivity's fields to its layout by resource id and wires six views to
 * target.onViewClicked: the avatar and the id, birthday, constellation, origin and address rows.
 * The clicked view is passed along so that one method can tell which view was tapped. Each
 * listener is a DebouncingOnClickListener, which ignores clicks that come right after another one.
 * The clickable views are kept in fields so unbind can detach their listeners, and unbind throws
 * if it is called twice.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.ItemMineTagView.ItemMineTagView;
import cn.evmerix.xiaoliao.view.ItemSelectPhotoView;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserEditActivity_ViewBinding implements Unbinder {
  private UserEditActivity target;

  /**
   * Stored only so unbind can remove this view's listener; the five fields below do the same for
   * their rows.
   */
  private View avatarImgClickView;

  private View rlIdClickView;

  private View rlBirthdayClickView;

  private View rlConstellationClickView;

  private View rlFromClickView;

  private View rlAddressClickView;

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // The decor view is the search root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // Found first as a plain View and then cast, because the same view is needed both as a typed
    // field and as a listener holder; the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'mAvatarImg' and method 'onViewClicked'");
    target.mAvatarImg = Utils.castView(view, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
    avatarImgClickView = view;
    // The listener captures the final target parameter and forwards the view it receives, so
    // onViewClicked can tell the avatar apart from the rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use the one-step typed lookup.
    target.mNick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'mNick'", EditText.class);
    target.mRlNick = Utils.findRequiredViewAsType(source, R.id.rl_nick, "field 'mRlNick'", RelativeLayout.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mRlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'mRlSex'", RelativeLayout.class);
    target.mId = Utils.findRequiredViewAsType(source, R.id.id, "field 'mId'", TextView.class);
    // The row, not the id TextView above it, receives the clicks.
    view = Utils.findRequiredView(source, R.id.rl_id, "field 'mRlId' and method 'onViewClicked'");
    target.mRlId = Utils.castView(view, R.id.rl_id, "field 'mRlId'", RelativeLayout.class);
    rlIdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    // Same pattern as the id row: the birthday row is clickable, and its text view is bound
    // separately.
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'onViewClicked'");
    target.mRlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    rlBirthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConstellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'mConstellation'", TextView.class);
    // Same pattern as the id row, for the constellation row.
    view = Utils.findRequiredView(source, R.id.rl_constellation, "field 'mRlConstellation' and method 'onViewClicked'");
    target.mRlConstellation = Utils.castView(view, R.id.rl_constellation, "field 'mRlConstellation'", RelativeLayout.class);
    rlConstellationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWork = Utils.findRequiredViewAsType(source, R.id.work, "field 'mWork'", EditText.class);
    target.mRlWork = Utils.findRequiredViewAsType(source, R.id.rl_work, "field 'mRlWork'", RelativeLayout.class);
    target.mFrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFrom'", TextView.class);
    // The origin row reports to onViewClicked; the work row above has no listener.
    view = Utils.findRequiredView(source, R.id.rl_from, "field 'mRlFrom' and method 'onViewClicked'");
    target.mRlFrom = Utils.castView(view, R.id.rl_from, "field 'mRlFrom'", RelativeLayout.class);
    rlFromClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    // The address row is the last clickable view; every view bound after it is a field only.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'onViewClicked'");
    target.mRlAddress = Utils.castView(view, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    rlAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", EditText.class);
    target.mLlIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'mLlIntro'", LinearLayout.class);
    // The photo-selection and image views are bound as fields with no listeners, so any click
    // handling for them must be set up by the activity itself.
    target.mItemSelectView = Utils.findRequiredViewAsType(source, R.id.item_select_view, "field 'mItemSelectView'", ItemSelectPhotoView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'mImg2'", ImageView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'mImg3'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mFlSlPhoto = Utils.findRequiredViewAsType(source, R.id.fl_sl_photo, "field 'mFlSlPhoto'", FrameLayout.class);
    target.mItemMineTagView = Utils.findRequiredViewAsType(source, R.id.itemMineTagView, "field 'mItemMineTagView'", ItemMineTagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEditActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference cleared click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's references to its views.
    target.mAvatarImg = null;
    target.mNick = null;
    target.mRlNick = null;
    target.mSex = null;
    target.mRlSex = null;
    target.mId = null;
    target.mRlId = null;
    target.mBirthday = null;
    target.mRlBirthday = null;
    target.mConstellation = null;
    target.mRlConstellation = null;
    target.mWork = null;
    target.mRlWork = null;
    target.mFrom = null;
    target.mRlFrom = null;
    target.mAddress = null;
    target.mRlAddress = null;
    target.mIntro = null;
    target.mLlIntro = null;
    target.mItemSelectView = null;
    target.mImg = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mText = null;
    target.mFlSlPhoto = null;
    target.mItemMineTagView = null;

    // Each listener is removed before its reference is dropped so the view can no longer call into
    // the unbound activity; this relies on the constructor having set all six click-view fields.
    avatarImgClickView.setOnClickListener(null);
    avatarImgClickView = null;
    rlIdClickView.setOnClickListener(null);
    rlIdClickView = null;
    rlBirthdayClickView.setOnClickListener(null);
    rlBirthdayClickView = null;
    rlConstellationClickView.setOnClickListener(null);
    rlConstellationClickView = null;
    rlFromClickView.setOnClickListener(null);
    rlFromClickView = null;
    rlAddressClickView.setOnClickListener(null);
    rlAddressClickView = null;
  }
}
