/*
 * Finds the six child views of ItemSearchLiveView by id under a source view, checks each one's
 * type, and stores them in the target's fields; unbind drops the target and nulls those same
 * fields. Binding has to happen before any setter of the view runs, since the setters use these
 * fields directly.
 */
package cn.evmerix.xiaoliao.view.itemSearchLiveView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemSearchLiveView_ViewBinding implements Unbinder {
    private ItemSearchLiveView target;

    @UiThread
    public ItemSearchLiveView_ViewBinding(ItemSearchLiveView target) {
        this(target, target);
    }

    @UiThread
    public ItemSearchLiveView_ViewBinding(ItemSearchLiveView target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from the source or the view has another
        // class, it throws, and the quoted field name appears in that error.
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mId = Utils.findRequiredViewAsType(source, R.id.id, "field 'mId'", TextView.class);
        target.mSexAge = Utils.findRequiredViewAsType(source, R.id.sexAge, "field 'mSexAge'", TextView.class);
        target.mConstellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'mConstellation'", TextView.class);
        target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemSearchLiveView target = this.target;
        // Reading and clearing target first makes unbind one-shot; a repeat call throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarImg = null;
        target.mName = null;
        target.mId = null;
        target.mSexAge = null;
        target.mConstellation = null;
        target.mIntro = null;
    }
}
