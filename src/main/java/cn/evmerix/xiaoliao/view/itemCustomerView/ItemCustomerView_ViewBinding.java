/*
 * Binds an ItemCustomerView's four child views by resource id and clears them again on unbind. It
 * holds the target between those two calls, and that reference doubles as the already-unbound
 * flag.
 */
package cn.evmerix.xiaoliao.view.itemCustomerView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemCustomerView_ViewBinding implements Unbinder {
    private ItemCustomerView target;

    @UiThread
    public ItemCustomerView_ViewBinding(ItemCustomerView target) {
        // Uses the view itself as the search root, so the ids must exist somewhere in its own
        // hierarchy.
        this(target, target);
    }

    @UiThread
    public ItemCustomerView_ViewBinding(ItemCustomerView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the requested
        // class, and the quoted string names the field in that error.
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mSexAge = Utils.findRequiredViewAsType(source, R.id.sexAge, "field 'mSexAge'", TextView.class);
        target.mRegion = Utils.findRequiredViewAsType(source, R.id.region, "field 'mRegion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemCustomerView target = this.target;
        // A second unbind fails here because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, setters on the target throw NullPointerException until it is
        // bound again.
        target.mAvatarImg = null;
        target.mName = null;
        target.mSexAge = null;
        target.mRegion = null;
    }
}
