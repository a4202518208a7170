/*
 * Connects the activity's annotated view fields to views found under a root view, routes clicks on
 * six of those views to onViewClicked, and undoes all of this in unbind. The one-argument
 * constructor uses the window's decor view as the root. Each clickable view is also kept in a
 * private field so that unbind can remove its listener. A missing view or a view of the wrong type
 * fails during construction through Utils.
 */
package cn.evmerix.xiaoliao.ui.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.itemLoginHeadView.ItemLoginHeadView;

import com.facebook.drawee.view.SimpleDraweeView;

public class WxRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also lets a second unbind call detect that the bindings are already
   * gone.
   */
  private WxRegisterActivity target;

  private View view2131296333;
  private View view2131296473;
  private View view2131296778;
  private View view2131296469;
  private View view2131296470;
  private View view2131297038;

  @UiThread
  public WxRegisterActivity_ViewBinding(WxRegisterActivity target) {
    // Delegates with the activity window's decor view, so every lookup searches the whole content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxRegisterActivity_ViewBinding(final WxRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Views that are only read use findRequiredViewAsType. Clickable views are found, cast, stored
    // in a field and given a listener, in that order.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", ItemLoginHeadView.class);
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'mAvatarImg' and method 'onViewClicked'");
    target.mAvatarImg = Utils.castView(view, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
    view2131296333 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nickname and invite-code fields only receive their references and get no click listener.
    target.mEditWxNick = Utils.findRequiredViewAsType(source, R.id.edit_wx_nick, "field 'mEditWxNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.choose_sex, "field 'mChooseSex' and method 'onViewClicked'");
    target.mChooseSex = Utils.castView(view, R.id.choose_sex, "field 'mChooseSex'", TextView.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_sex, "field 'mLayoutChooseSex' and method 'onViewClicked'");
    target.mLayoutChooseSex = Utils.castView(view, R.id.layout_choose_sex, "field 'mLayoutChooseSex'", FrameLayout.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_birthday, "field 'mChooseBirthday' and method 'onViewClicked'");
    target.mChooseBirthday = Utils.castView(view, R.id.choose_birthday, "field 'mChooseBirthday'", TextView.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_hometown, "field 'mChooseHometown' and method 'onViewClicked'");
    target.mChooseHometown = Utils.castView(view, R.id.choose_hometown, "field 'mChooseHometown'", TextView.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditIniCode = Utils.findRequiredViewAsType(source, R.id.edit_ini_code, "field 'mEditIniCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onViewClicked'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", Button.class);
    view2131297038 = view;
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
    WxRegisterActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views after unbinding.
    target.mHeadView = null;
    target.mAvatarImg = null;
    target.mEditWxNick = null;
    target.mChooseSex = null;
    target.mLayoutChooseSex = null;
    target.mChooseBirthday = null;
    target.mChooseHometown = null;
    target.mEditIniCode = null;
    target.mRegisterBtn = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
  }
}
