/*
 * Binds and unbinds the four annotated fields of ItemMineFocusView by id. It is created by
 * ButterKnife.bind(this, view) with the inflated child as the source, and unbind nulls the fields
 * in the same order they were set.
 */
package cn.evmerix.xiaoliao.view.itemMineFoucsView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemMineFocusView_ViewBinding implements Unbinder {
    private ItemMineFocusView target;

    @UiThread
    public ItemMineFocusView_ViewBinding(ItemMineFocusView target) {
        // The target doubles as the search root when no source view is given.
        this(target, target);
    }

    @UiThread
    public ItemMineFocusView_ViewBinding(ItemMineFocusView target, View source) {
        this.target = target;

        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        // sexAge is looked up as an ImageView here, so the layout must hold an ImageView under
        // that id or this throws.
        target.mSexAge = Utils.findRequiredViewAsType(source, R.id.sexAge, "field 'mSexAge'", ImageView.class);
        target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemMineFocusView target = this.target;
        // Unbinding twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a failure below still leaves this binder marked
        // as used.
        this.target = null;

        target.mAvatarImg = null;
        target.mName = null;
        target.mSexAge = null;
        target.mAge = null;
    }
}
