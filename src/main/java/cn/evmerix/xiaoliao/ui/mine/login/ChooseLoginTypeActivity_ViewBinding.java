/*
 * Fills the activity's annotated view fields from its layout and routes clicks on the two login
 * buttons to onViewClicked. Constructing it looks up every view by id and fails at once if one is
 * missing or has the wrong type. It keeps the two clickable views so that unbind can detach their
 * listeners, and unbind clears everything exactly once.
 */
package cn.evmerix.xiaoliao.ui.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.PanningImageView;
import cn.evmerix.xiaoliao.view.itemLoginHeadView.ItemLoginHeadView;

public class ChooseLoginTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes null the marker that the bindings are already cleared.
   */
  private ChooseLoginTypeActivity target;

  private View viewLoginByWx;

  private View viewLoginByPhone;

  @UiThread
  public ChooseLoginTypeActivity_ViewBinding(ChooseLoginTypeActivity target) {
    // Uses the window's decor view as the search root, so it only finds views after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseLoginTypeActivity_ViewBinding(final ChooseLoginTypeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not the expected class; the quoted string names
    // the field in that error message.
    target.mPanningImageView = Utils.findRequiredViewAsType(source, R.id.panningImageView, "field 'mPanningImageView'", PanningImageView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", ItemLoginHeadView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
    // A single lookup serves both the field and the click handler; the view is also saved so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.login_by_wx, "field 'mLoginByWx' and method 'onViewClicked'");
    target.mLoginByWx = Utils.castView(view, R.id.login_by_wx, "field 'mLoginByWx'", TextView.class);
    viewLoginByWx = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_phone, "field 'mLoginByPhone' and method 'onViewClicked'");
    target.mLoginByPhone = Utils.castView(view, R.id.login_by_phone, "field 'mLoginByPhone'", TextView.class);
    viewLoginByPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLoginTypeActivity target = this.target;
    // A second unbind fails loudly instead of silently calling methods on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanningImageView = null;
    target.mHeadView = null;
    target.mAvatarImg = null;
    target.mAppName = null;
    target.mLoginByWx = null;
    target.mLoginByPhone = null;

    // Removing the listeners drops the anonymous classes that refer to the activity, so the views
    // no longer keep it reachable.
    viewLoginByWx.setOnClickListener(null);
    viewLoginByWx = null;
    viewLoginByPhone.setOnClickListener(null);
    viewLoginByPhone = null;
  }
}
