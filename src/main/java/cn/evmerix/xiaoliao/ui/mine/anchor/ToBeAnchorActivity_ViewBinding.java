/*
 * Connects a ToBeAnchorActivity to its views. The constructor looks up five required views under a
 * root view, casts each to its declared type and stores it in the matching activity field. It also
 * gives the image button a debounced click listener that calls the activity's onViewClicked.
 * unbind undoes this by clearing the fields and the listener. It works once per instance: a second
 * call finds target already null and throws.
 */
package cn.evmerix.xiaoliao.ui.mine.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.itemTobeAnchor.ItemToBeAnchorView;

public class ToBeAnchorActivity_ViewBinding implements Unbinder {
  private ToBeAnchorActivity target;

  private View imageButtonView;

  @UiThread
  public ToBeAnchorActivity_ViewBinding(ToBeAnchorActivity target) {
    // The window's decor view is the search root here, so the activity's content view must already
    // be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToBeAnchorActivity_ViewBinding(final ToBeAnchorActivity target, View source) {
    this.target = target;

    View view;
    target.mSquareImageView = Utils.findRequiredViewAsType(source, R.id.squareImageView, "field 'mSquareImageView'", SquareImageView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
    target.mItemToBeAnchorView = Utils.findRequiredViewAsType(source, R.id.itemToBeAnchorView, "field 'mItemToBeAnchorView'", ItemToBeAnchorView.class);
    target.mTipsBottom = Utils.findRequiredViewAsType(source, R.id.tips_bottom, "field 'mTipsBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageButton, "field 'mImageButton' and method 'onViewClicked'");
    target.mImageButton = Utils.castView(view, R.id.imageButton, "field 'mImageButton'", Button.class);
    // The button is kept here so unbind can detach its listener after the activity's field has
    // been nulled.
    imageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToBeAnchorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later unbind call fails the check above
    // instead of touching views again.
    this.target = null;

    target.mSquareImageView = null;
    target.mTips = null;
    target.mItemToBeAnchorView = null;
    target.mTipsBottom = null;
    target.mImageButton = null;

    imageButtonView.setOnClickListener(null);
    imageButtonView = null;
  }
}
