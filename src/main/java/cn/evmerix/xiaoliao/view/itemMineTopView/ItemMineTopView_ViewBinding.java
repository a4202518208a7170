/*
 * Fills and clears the seven annotated fields of ItemMineTopView. ButterKnife.bind(this, view)
 * creates it with the inflated child as source, each field is found by id and checked for its
 * type, and unbind nulls them all.
 */
package cn.evmerix.xiaoliao.view.itemMineTopView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemMineTopView_ViewBinding implements Unbinder {
    private ItemMineTopView target;

    @UiThread
    public ItemMineTopView_ViewBinding(ItemMineTopView target) {
        // When only the target is given, the ids are searched under the target view itself.
        this(target, target);
    }

    @UiThread
    public ItemMineTopView_ViewBinding(ItemMineTopView target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or its view is not of
        // the class given.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mId = Utils.findRequiredViewAsType(source, R.id.id, "field 'mId'", TextView.class);
        target.mSexAge = Utils.findRequiredViewAsType(source, R.id.sexAge, "field 'mSexAge'", TextView.class);
        target.mConstellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'mConstellation'", TextView.class);
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
        // right_btn must be an ImageView in the layout, or this lookup fails.
        target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBtn'", ImageView.class);
        target.mActiveDay = Utils.findRequiredViewAsType(source, R.id.active_day, "field 'mActiveDay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemMineTopView target = this.target;
        // A second call throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields null, the header's setters would throw NullPointerException.
        target.mName = null;
        target.mId = null;
        target.mSexAge = null;
        target.mConstellation = null;
        target.mAvatarImg = null;
        target.mRightBtn = null;
        target.mActiveDay = null;
    }
}
