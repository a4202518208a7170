/*
 * Looks up ItemMessageView's six child views by id in a source view, assigns them to the target's
 * fields, and nulls them all on unbind. The single-argument constructor uses the target itself as
 * the source, so its inflated layout must already be added as a child.
 */
package cn.evmerix.xiaoliao.view.itemMessageView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemMessageView_ViewBinding implements Unbinder {
    private ItemMessageView target;

    @UiThread
    public ItemMessageView_ViewBinding(ItemMessageView target) {
        this(target, target);
    }

    @UiThread
    public ItemMessageView_ViewBinding(ItemMessageView target, View source) {
        this.target = target;

        // Each call throws if the id is missing or the found view cannot be cast to the given
        // class, so the layout must contain all six ids.
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
        target.mRedPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'mRedPoint'", ImageView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ItemMessageView target = this.target;
        // Clearing target first makes unbind single-use; a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarImg = null;
        target.mRedPoint = null;
        target.mStatus = null;
        target.mName = null;
        target.mContent = null;
        target.mTime = null;
    }
}
