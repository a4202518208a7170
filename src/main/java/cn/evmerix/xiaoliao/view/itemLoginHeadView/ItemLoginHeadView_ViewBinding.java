/*
 * Wires ItemLoginHeadView's four view fields to children found by id in a source view and clears
 * them on unbind. Without a separate source, the target view itself is searched.
 */
package cn.evmerix.xiaoliao.view.itemLoginHeadView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ItemLoginHeadView_ViewBinding implements Unbinder {
    private ItemLoginHeadView target;

    @UiThread
    public ItemLoginHeadView_ViewBinding(ItemLoginHeadView target) {
        this(target, target);
    }

    @UiThread
    public ItemLoginHeadView_ViewBinding(ItemLoginHeadView target, View source) {
        this.target = target;

        // Lookups run in field order; the first missing id or wrong type stops binding with an
        // exception, leaving the later fields unset.
        target.mHeadBackButton = Utils.findRequiredViewAsType(source, R.id.headBackButton, "field 'mHeadBackButton'", ImageButton.class);
        target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'mHeadTitle'", TextView.class);
        target.mHeadArea = Utils.findRequiredViewAsType(source, R.id.headArea, "field 'mHeadArea'", RelativeLayout.class);
        target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBtn'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ItemLoginHeadView target = this.target;
        // Target is cleared before the fields so that any later unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadBackButton = null;
        target.mHeadTitle = null;
        target.mHeadArea = null;
        target.mRightBtn = null;
    }
}
