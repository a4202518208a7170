/*
 * Fills an ItemGiftView's four bound fields from a source view by id and nulls them on unbind. The
 * target reference is the only state and doubles as the already-unbound flag.
 */
package cn.evmerix.xiaoliao.view.itemGiftView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ItemGiftView_ViewBinding implements Unbinder {
    private ItemGiftView target;

    @UiThread
    public ItemGiftView_ViewBinding(ItemGiftView target) {
        // The cell is its own search root, which works because init added the inflated layout as
        // its child.
        this(target, target);
    }

    @UiThread
    public ItemGiftView_ViewBinding(ItemGiftView target, View source) {
        this.target = target;

        // Throws if the id is absent or its view is not the requested class, naming the field from
        // the quoted text.
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
        target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'mItemLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemGiftView target = this.target;
        // Calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg = null;
        target.mName = null;
        target.mMoney = null;
        // This includes the public container, so outside code reading mItemLayout afterwards gets
        // null.
        target.mItemLayout = null;
    }
}
