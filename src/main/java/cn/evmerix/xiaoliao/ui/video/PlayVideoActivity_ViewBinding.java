/*
 * Connects PlayVideoActivity's view fields to the views of its layout and sends clicks on the
 * start, pause, replay and back views to the activity's onViewClicked. The one-argument
 * constructor searches the window's decor view, and the two-argument constructor looks up each
 * view by id. Views that take clicks are also kept in this binding's own fields. unbind clears the
 * activity's fields first and then detaches those listeners, so it must run once, after
 * construction; a second call throws.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.CustomWidthVideoView;

import com.facebook.drawee.view.SimpleDraweeView;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards; unbind uses this to reject a
   * second call.
   */
  private PlayVideoActivity target;

  /**
   * Kept apart from the activity's mStart field because unbind nulls that field before it detaches
   * the listener through this reference; pauseView, replayView and backView work the same way.
   */
  private View startView;

  private View pauseView;

  private View replayView;

  private View backView;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // The decor view is the root of the whole window, so views anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mIdentificationTag = Utils.findRequiredViewAsType(source, R.id.identificationTag, "field 'mIdentificationTag'", ImageView.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'mMessageList'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.customWidthVideoView, "field 'mVideoView'", CustomWidthVideoView.class);
    View view;
    // The view is found once and then cast, so the same instance becomes both the mStart field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.start, "field 'mStart' and method 'onViewClicked'");
    target.mStart = Utils.castView(view, R.id.start, "field 'mStart'", ImageView.class);
    startView = view;
    // The debouncing listener drops a rapid repeat tap instead of calling the handler twice; all
    // four listeners pass the clicked view, so onViewClicked must tell them apart by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onViewClicked'");
    target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay, "field 'mReplay' and method 'onViewClicked'");
    target.mReplay = Utils.castView(view, R.id.replay, "field 'mReplay'", ImageView.class);
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLike = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLike'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mLoadIng = Utils.findRequiredViewAsType(source, R.id.loadIng, "field 'mLoadIng'", ProgressBar.class);
    target.mShadeImg = Utils.findRequiredViewAsType(source, R.id.shadeImg, "field 'mShadeImg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCbStar = Utils.findRequiredViewAsType(source, R.id.cb_star, "field 'mCbStar'", CheckBox.class);
    target.mStarOperation = Utils.findRequiredViewAsType(source, R.id.star_operation, "field 'mStarOperation'", RelativeLayout.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", ImageButton.class);
    target.mFlShadeImg = Utils.findRequiredViewAsType(source, R.id.fl_shadeImg, "field 'mFlShadeImg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    // The target is taken into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdentificationTag = null;
    target.mMessageList = null;
    target.mVideoView = null;
    target.mStart = null;
    target.mPause = null;
    target.mReplay = null;
    target.mLike = null;
    target.mSeekBar = null;
    target.mLoadIng = null;
    target.mShadeImg = null;
    target.mBack = null;
    target.mLayout = null;
    target.mAvatarImg = null;
    target.mName = null;
    target.mCbStar = null;
    target.mStarOperation = null;
    target.mMore = null;
    target.mFlShadeImg = null;

    // Removing the listeners stops these views from keeping the anonymous listeners alive, and
    // through them the activity.
    startView.setOnClickListener(null);
    startView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    replayView.setOnClickListener(null);
    replayView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
