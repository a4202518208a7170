/*
 * Binds the nine annotated fields of ItemPrivateVideoView to views found by id, and clears them on
 * unbind. ButterKnife.bind(this, view) creates it with the inflated child as the source; each
 * lookup checks both presence and type.
 */
package cn.evmerix.xiaoliao.view.itemPrivateVideoView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemPrivateVideoView_ViewBinding implements Unbinder {
    private ItemPrivateVideoView target;

    @UiThread
    public ItemPrivateVideoView_ViewBinding(ItemPrivateVideoView target) {
        // Without a separate source, the target view is the root the ids are searched under.
        this(target, target);
    }

    @UiThread
    public ItemPrivateVideoView_ViewBinding(ItemPrivateVideoView target, View source) {
        this.target = target;

        // Each call throws, naming the quoted field, if the id is absent or the view is of another
        // type; the first failure stops the remaining fields from being set.
        target.mShowImg = Utils.findRequiredViewAsType(source, R.id.show_img, "field 'mShowImg'", SimpleDraweeView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mIcCertification = Utils.findRequiredViewAsType(source, R.id.ic_certification, "field 'mIcCertification'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
        // delete_button must be a Button and delete_view a FrameLayout in the layout, or binding
        // fails here.
        target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'mDeleteButton'", Button.class);
        target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.delete_view, "field 'mDeleteView'", FrameLayout.class);
        target.mGoneView = Utils.findRequiredViewAsType(source, R.id.gone_view, "field 'mGoneView'", ImageView.class);
        // rl must be a ConstraintLayout; a RelativeLayout under that id would make this lookup
        // throw.
        target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemPrivateVideoView target = this.target;
        // Unbinding twice throws, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binder counts as used even if the code
        // below stops early.
        this.target = null;

        // After these are nulled, any setter on the card, including the delete listener setter,
        // throws NullPointerException.
        target.mShowImg = null;
        target.mTitle = null;
        target.mIcCertification = null;
        target.mName = null;
        target.mAvatarImg = null;
        target.mDeleteButton = null;
        target.mDeleteView = null;
        target.mGoneView = null;
        target.mRl = null;
    }
}
