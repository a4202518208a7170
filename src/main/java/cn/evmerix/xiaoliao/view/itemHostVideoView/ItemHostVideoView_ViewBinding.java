/*
 * Binds and releases the child views of ItemHostVideoView. The constructor looks up each required
 * id in a source view and stores it in the target's package-private fields, and unbind nulls them
 * again. The one-argument constructor searches the target itself.
 */
package cn.evmerix.xiaoliao.view.itemHostVideoView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemHostVideoView_ViewBinding implements Unbinder {
    private ItemHostVideoView target;

    @UiThread
    public ItemHostVideoView_ViewBinding(ItemHostVideoView target) {
        this(target, target);
    }

    @UiThread
    public ItemHostVideoView_ViewBinding(ItemHostVideoView target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view is not of the given
        // type.
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", SimpleDraweeView.class);
        target.mIsVideo = Utils.findRequiredViewAsType(source, R.id.isVideo, "field 'mIsVideo'", ImageView.class);
        target.mSupportBtn = Utils.findRequiredViewAsType(source, R.id.support_btn, "field 'mSupportBtn'", ImageButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ItemHostVideoView target = this.target;
        // A second unbind throws here rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg = null;
        target.mIsVideo = null;
        target.mSupportBtn = null;
    }
}
