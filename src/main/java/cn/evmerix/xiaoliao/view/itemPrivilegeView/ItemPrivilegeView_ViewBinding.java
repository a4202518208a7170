/*
 * Assigns ItemPrivilegeView's image and text fields to views found by id under a source view, and
 * sets them to null again in unbind. The one-argument constructor uses the target itself as the
 * source. findRequiredViewAsType throws when an id is missing or the view has the wrong type.
 */
package cn.evmerix.xiaoliao.view.itemPrivilegeView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ItemPrivilegeView_ViewBinding implements Unbinder {
    private ItemPrivilegeView target;

    @UiThread
    public ItemPrivilegeView_ViewBinding(ItemPrivilegeView target) {
        this(target, target);
    }

    @UiThread
    public ItemPrivilegeView_ViewBinding(ItemPrivilegeView target, View source) {
        this.target = target;

        target.mPrivilegeImg = Utils.findRequiredViewAsType(source, R.id.privilege_img, "field 'mPrivilegeImg'", ImageView.class);
        target.mPrivilegeTxt = Utils.findRequiredViewAsType(source, R.id.privilege_txt, "field 'mPrivilegeTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind call throw IllegalStateException instead of
        // running twice.
        ItemPrivilegeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrivilegeImg = null;
        target.mPrivilegeTxt = null;
    }
}
