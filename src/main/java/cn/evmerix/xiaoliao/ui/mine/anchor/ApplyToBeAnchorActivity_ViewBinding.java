/*
 * Wires ApplyToBeAnchorActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that wiring in unbind. The two upload image views call onViewClicked(View) and
 * the submit button calls onViewClicked(), each through a DebouncingOnClickListener. The view
 * fields are kept so that unbind can clear those listeners.
 */
package cn.evmerix.xiaoliao.ui.mine.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ApplyToBeAnchorActivity_ViewBinding implements Unbinder {
  private ApplyToBeAnchorActivity target;

  private View view2131297336;

  private View view2131297335;

  private View view2131296715;

  @UiThread
  public ApplyToBeAnchorActivity_ViewBinding(ApplyToBeAnchorActivity target) {
    // With no explicit root, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyToBeAnchorActivity_ViewBinding(final ApplyToBeAnchorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method from the
    // description string; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.upload_my_video, "field 'mUploadMyVideo' and method 'onViewClicked'");
    target.mUploadMyVideo = Utils.castView(view, R.id.upload_my_video, "field 'mUploadMyVideo'", ImageView.class);
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_my_photo, "field 'mUploadMyPhoto' and method 'onViewClicked'");
    target.mUploadMyPhoto = Utils.castView(view, R.id.upload_my_photo, "field 'mUploadMyPhoto'", ImageView.class);
    view2131297335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTipsBottom = Utils.findRequiredViewAsType(source, R.id.tips_bottom, "field 'mTipsBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageButton, "field 'mImageButton' and method 'onViewClicked'");
    target.mImageButton = Utils.castView(view, R.id.imageButton, "field 'mImageButton'", ImageButton.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEdi = Utils.findRequiredViewAsType(source, R.id.edi, "field 'mEdi'", EditText.class);
    target.mEditIniCode = Utils.findRequiredViewAsType(source, R.id.edit_ini_code, "field 'mEditIniCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyToBeAnchorActivity target = this.target;
    // A second unbind call fails here rather than clearing fields that are already null; target is
    // nulled first to mark the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUploadMyVideo = null;
    target.mUploadMyPhoto = null;
    target.mTipsBottom = null;
    target.mImageButton = null;
    target.mEdi = null;
    target.mEditIniCode = null;

    // Removing the listeners drops their hold on the activity, which they reach through the final
    // target parameter.
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
    view2131297335.setOnClickListener(null);
    view2131297335 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
  }
}
