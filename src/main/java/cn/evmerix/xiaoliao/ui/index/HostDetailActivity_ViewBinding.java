/*
 * Wires HostDetailActivity's seventeen view fields to views in its layout and sends clicks from
 * five of them to the activity's onViewClicked. Each lookup by id fails at once if the view is
 * missing or has the wrong type. Clickable views are also kept here so unbind can remove their
 * listeners after nulling every field in the activity. The one-argument constructor searches the
 * window's decor view, so it must run after the activity's content is set.
 */
package cn.evmerix.xiaoliao.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.utils.RecyclerViewHeader;

import com.bigkoo.convenientbanner.ConvenientBanner;

import master.flame.danmaku.ui.widget.DanmakuView;

public class HostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that the bindings are gone.
   */
  private HostDetailActivity target;

  /**
   * Kept only so unbind can detach its click listener; the same view is also stored in the
   * activity's field.
   */
  private View mHeadRightButtonView;

  private View mSendMessageView;

  private View mBottomBtnView;

  private View mDontBrotherBtnView;

  private View mDidNotOpenBtnView;

  @UiThread
  public HostDetailActivity_ViewBinding(HostDetailActivity target) {
    // Uses the whole window as the root, so views anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostDetailActivity_ViewBinding(final HostDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.DanmakuView, "field 'mDanmakuView'", DanmakuView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Lookup and type check are split so the error text can name both the field and the click
    // method it serves.
    view = Utils.findRequiredView(source, R.id.headRightButton, "field 'mHeadRightButton' and method 'onViewClicked'");
    target.mHeadRightButton = Utils.castView(view, R.id.headRightButton, "field 'mHeadRightButton'", ImageButton.class);
    mHeadRightButtonView = view;
    // All five click listeners forward to the same onViewClicked, which has to tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeadArea = Utils.findRequiredViewAsType(source, R.id.headArea, "field 'mHeadArea'", RelativeLayout.class);
    target.mPopular = Utils.findRequiredViewAsType(source, R.id.popular, "field 'mPopular'", TextView.class);
    target.mFansNum = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'mFansNum'", TextView.class);
    target.mStarsNum = Utils.findRequiredViewAsType(source, R.id.stars_num, "field 'mStarsNum'", TextView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", ConvenientBanner.class);
    // Layout ids and field names differ here, send_message for mSendMessage and btn for mBottomBtn
    // below, so renaming one side does not rename the other.
    view = Utils.findRequiredView(source, R.id.send_message, "field 'mSendMessage' and method 'onViewClicked'");
    target.mSendMessage = Utils.castView(view, R.id.send_message, "field 'mSendMessage'", ImageButton.class);
    mSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStarCb = Utils.findRequiredViewAsType(source, R.id.star_cb, "field 'mStarCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBottomBtn' and method 'onViewClicked'");
    target.mBottomBtn = Utils.castView(view, R.id.btn, "field 'mBottomBtn'", FrameLayout.class);
    mBottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_brother_btn, "field 'mDontBrotherBtn' and method 'onViewClicked'");
    target.mDontBrotherBtn = Utils.castView(view, R.id.dont_brother_btn, "field 'mDontBrotherBtn'", FrameLayout.class);
    mDontBrotherBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.did_not_open_btn, "field 'mDidNotOpenBtn' and method 'onViewClicked'");
    target.mDidNotOpenBtn = Utils.castView(view, R.id.did_not_open_btn, "field 'mDidNotOpenBtn'", FrameLayout.class);
    mDidNotOpenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling use the combined lookup and type check and are not kept
    // locally.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RecyclerViewHeader.class);
    target.mLL = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLL'", RelativeLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostDetailActivity target = this.target;
    // Guards against a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the activity no longer holds the views once unbound.
    target.mToolbar = null;
    target.mDanmakuView = null;
    target.mRecyclerView = null;
    target.mHeadRightButton = null;
    target.mHeadArea = null;
    target.mPopular = null;
    target.mFansNum = null;
    target.mStarsNum = null;
    target.mBannerView = null;
    target.mSendMessage = null;
    target.mStarCb = null;
    target.mBottomBtn = null;
    target.mDontBrotherBtn = null;
    target.mDidNotOpenBtn = null;
    target.mHeader = null;
    target.mLL = null;
    target.mLayoutBottom = null;

    // Listeners are removed through the locally kept views, because the activity's fields were
    // cleared just above.
    mHeadRightButtonView.setOnClickListener(null);
    mHeadRightButtonView = null;
    mSendMessageView.setOnClickListener(null);
    mSendMessageView = null;
    mBottomBtnView.setOnClickListener(null);
    mBottomBtnView = null;
    mDontBrotherBtnView.setOnClickListener(null);
    mDontBrotherBtnView = null;
    mDidNotOpenBtnView.setOnClickListener(null);
    mDidNotOpenBtnView = null;
  }
}
