/*
 * Fills the five view fields of an ItemVideoShowView by id lookups in a source view, and clears
 * them again on unbind. The binding holds its target only from construction until unbind, so it
 * can be unbound once.
 */
package cn.evmerix.xiaoliao.view.itemVideoShowView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemVideoShowView_ViewBinding implements Unbinder {
  private ItemVideoShowView target;

  @UiThread
  public ItemVideoShowView_ViewBinding(ItemVideoShowView target) {
    // With one argument the target itself is the search root, so every id must lie inside its own
    // view hierarchy.
    this(target, target);
  }

  @UiThread
  public ItemVideoShowView_ViewBinding(ItemVideoShowView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the named class,
    // and the quoted field name goes into that error text.
    target.mShowImg = Utils.findRequiredViewAsType(source, R.id.show_img, "field 'mShowImg'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
    target.mGoneView = Utils.findRequiredViewAsType(source, R.id.gone_view, "field 'mGoneView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemVideoShowView target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowImg = null;
    target.mTitle = null;
    target.mName = null;
    target.mAvatarImg = null;
    target.mGoneView = null;
  }
}
