/*
 * Connects CompleteUserProfileActivity's annotated fields to views in its layout and forwards
 * clicks on six of them to onViewClicked. The constructor finds each id, checks its type and keeps
 * every clickable view, so that unbind can later clear its listener. unbind then nulls the
 * activity's fields and can run only once.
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

public class CompleteUserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CompleteUserProfileActivity target;

  /**
   * These six views are kept only so unbind can remove the listeners set on them.
   */
  private View chooseSexClickView;
  private View layoutChooseSexClickView;
  private View chooseBirthdayClickView;
  private View chooseHometownClickView;
  private View registerBtnClickView;
  private View avatarImgClickView;

  @UiThread
  public CompleteUserProfileActivity_ViewBinding(CompleteUserProfileActivity target) {
    // Uses the window's decor view as the root, so each id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteUserProfileActivity_ViewBinding(final CompleteUserProfileActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type; these three views get no click listener.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", ItemLoginHeadView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
    target.mEditNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'mEditNick'", EditText.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.choose_sex, "field 'mChooseSex' and method 'onViewClicked'");
    target.mChooseSex = Utils.castView(view, R.id.choose_sex, "field 'mChooseSex'", TextView.class);
    chooseSexClickView = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, then passes the clicked view to
    // onViewClicked, which dispatches by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_sex, "field 'mLayoutChooseSex' and method 'onViewClicked'");
    target.mLayoutChooseSex = Utils.castView(view, R.id.layout_choose_sex, "field 'mLayoutChooseSex'", FrameLayout.class);
    layoutChooseSexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_birthday, "field 'mChooseBirthday' and method 'onViewClicked'");
    target.mChooseBirthday = Utils.castView(view, R.id.choose_birthday, "field 'mChooseBirthday'", TextView.class);
    chooseBirthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_hometown, "field 'mChooseHometown' and method 'onViewClicked'");
    target.mChooseHometown = Utils.castView(view, R.id.choose_hometown, "field 'mChooseHometown'", TextView.class);
    chooseHometownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onViewClicked'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", Button.class);
    registerBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'mAvatarImg' and method 'onViewClicked'");
    target.mAvatarImg = Utils.castView(view, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
    avatarImgClickView = view;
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
    CompleteUserProfileActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mHeadView = null;
    target.mTips = null;
    target.mEditNick = null;
    target.mChooseSex = null;
    target.mLayoutChooseSex = null;
    target.mChooseBirthday = null;
    target.mChooseHometown = null;
    target.mRegisterBtn = null;
    target.mAvatarImg = null;

    // Each listener holds the activity through target, so it is removed from its saved view before
    // that view reference is dropped.
    chooseSexClickView.setOnClickListener(null);
    chooseSexClickView = null;
    layoutChooseSexClickView.setOnClickListener(null);
    layoutChooseSexClickView = null;
    chooseBirthdayClickView.setOnClickListener(null);
    chooseBirthdayClickView = null;
    chooseHometownClickView.setOnClickListener(null);
    chooseHometownClickView = null;
    registerBtnClickView.setOnClickListener(null);
    registerBtnClickView = null;
    avatarImgClickView.setOnClickListener(null);
    avatarImgClickView = null;
  }
}
