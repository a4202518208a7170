/*
 * Looks up views in the activity's layout by id, stores them in the activity's fields and sends
 * clicks on the start, pause, replay and back views to the activity's onViewClicked. The
 * constructors do all the lookups and wiring, and unbind undoes them. The four click views are
 * also kept here so unbind can detach their listeners. unbind may run only once per binding.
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

public class PlayVideo4EaseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here means the bindings were already
   * cleared.
   */
  private PlayVideo4EaseActivity target;

  /**
   * Only views that got a click listener are remembered; the rest are reachable just through the
   * activity's fields.
   */
  private View mStartView;
  private View mPauseView;
  private View mReplayView;
  private View mBackView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set or the
   * required lookups below throw.
   */
  @UiThread public PlayVideo4EaseActivity_ViewBinding(PlayVideo4EaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public PlayVideo4EaseActivity_ViewBinding(final PlayVideo4EaseActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has
    // another type; the quoted description names the field in that message.
    target.mIdentificationTag = Utils.findRequiredViewAsType(source, R.id.identificationTag, "field 'mIdentificationTag'", ImageView.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'mMessageList'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.customWidthVideoView, "field 'mVideoView'", CustomWidthVideoView.class);
    // Click views are fetched as plain View first, so the same reference serves both the typed
    // field and the listener, and the description names both in any error.
    view = Utils.findRequiredView(source, R.id.start, "field 'mStart' and method 'onViewClicked'");
    target.mStart = Utils.castView(view, R.id.start, "field 'mStart'", ImageView.class);
    mStartView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // this one. All four views call the same onViewClicked, which must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onViewClicked'");
    target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", ImageView.class);
    mPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay, "field 'mReplay' and method 'onViewClicked'");
    target.mReplay = Utils.castView(view, R.id.replay, "field 'mReplay'", ImageView.class);
    mReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLike = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLike'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mLoadIng = Utils.findRequiredViewAsType(source, R.id.loadIng, "field 'mLoadIng'", ProgressBar.class);
    target.mShadeImg = Utils.findRequiredViewAsType(source, R.id.shadeImg, "field 'mShadeImg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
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

  /**
   * Clears what the constructor set: the activity's view fields, then the four click listeners.
   */
  @Override @CallSuper public void unbind() {
    PlayVideo4EaseActivity target = this.target;
    // A second call fails loudly instead of nulling fields that may have been bound again.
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

    // The anonymous listeners capture the final target, so removing them stops the views from
    // holding the activity alive.
    mStartView.setOnClickListener(null);
    mStartView = null;
    mPauseView.setOnClickListener(null);
    mPauseView = null;
    mReplayView.setOnClickListener(null);
    mReplayView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
