/*
 * Connects the fan item's three annotated fields to views found by id, and later clears them.
 * ButterKnife.bind(this, view) in ItemMineFansView builds it with the inflated child as the
 * source.
 */
package cn.evmerix.xiaoliao.view.itemMineFansView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemMineFansView_ViewBinding implements Unbinder {
    private ItemMineFansView target;

    @UiThread
    public ItemMineFansView_ViewBinding(ItemMineFansView target) {
        // With no separate source, the target view itself is searched for the ids.
        this(target, target);
    }

    @UiThread
    public ItemMineFansView_ViewBinding(ItemMineFansView target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in its message, if the id is absent or
        // the view has another type.
        target.mSexAge = Utils.findRequiredViewAsType(source, R.id.sexAge, "field 'mSexAge'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemMineFansView target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the item's setters throw NullPointerException.
        target.mSexAge = null;
        target.mName = null;
        target.mAvatarImg = null;
    }
}
