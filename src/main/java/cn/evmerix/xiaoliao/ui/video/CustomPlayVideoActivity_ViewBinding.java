/*
 * Binds the playback activity's views: each id is looked up in a source view and assigned to the
 * activity's package-visible field. The back, avatar and star-operation views also get debouncing
 * click listeners that forward to onViewClicked. Those three views are kept in fields so that
 * unbind can remove their listeners. unbind clears every field and can run only once.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.video.CustomStandardGSYVideoPlayer;

import com.facebook.drawee.view.SimpleDraweeView;

public class CustomPlayVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private CustomPlayVideoActivity target;

  private View view7f090077;

  private View view7f09004d;

  private View view7f090381;

  @UiThread
  public CustomPlayVideoActivity_ViewBinding(CustomPlayVideoActivity target) {
    // The default source is the window's decor view, so the content view must already be set; the
    // activity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomPlayVideoActivity_ViewBinding(final CustomPlayVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted field name appears in that message.
    target.mIdentificationTag = Utils.findRequiredViewAsType(source, R.id.identificationTag, "field 'mIdentificationTag'", ImageView.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'mMessageList'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.customWidthVideoView, "field 'mVideoView'", CustomStandardGSYVideoPlayer.class);
    target.mLike = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLike'", ImageView.class);
    // Clickable views are found first as plain views so the same reference can be kept for
    // removing the listener later.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view7f090077 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'mAvatarImg' and method 'onViewClicked'");
    target.mAvatarImg = Utils.castView(view, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
    view7f09004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCbStar = Utils.findRequiredViewAsType(source, R.id.cb_star, "field 'mCbStar'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.star_operation, "field 'mStarOperation' and method 'onViewClicked'");
    target.mStarOperation = Utils.castView(view, R.id.star_operation, "field 'mStarOperation'", RelativeLayout.class);
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the null check above.
    this.target = null;

    target.mIdentificationTag = null;
    target.mMessageList = null;
    target.mVideoView = null;
    target.mLike = null;
    target.mBack = null;
    target.mLayout = null;
    target.mAvatarImg = null;
    target.mName = null;
    target.mCbStar = null;
    target.mStarOperation = null;
    target.mMore = null;

    // Removing the listeners drops their references to the activity, and each saved view field is
    // then cleared.
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f09004d.setOnClickListener(null);
    view7f09004d = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
  }
}
