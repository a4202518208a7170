/*
 * Links ItemRechargeView's two text fields to views found by id under a source view, and unbind
 * releases them; ItemRechargeView's init reaches the two-argument constructor with its inflated
 * layout as the source.
 */
package cn.evmerix.xiaoliao.view.itemRehargeView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ItemRechargeView_ViewBinding implements Unbinder {
    private ItemRechargeView target;

    @UiThread
    public ItemRechargeView_ViewBinding(ItemRechargeView target) {
        // Uses the view itself as the root to search for the ids.
        this(target, target);
    }

    @UiThread
    public ItemRechargeView_ViewBinding(ItemRechargeView target, View source) {
        this.target = target;

        target.mIconNum = Utils.findRequiredViewAsType(source, R.id.icon_num, "field 'mIconNum'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemRechargeView target = this.target;
        // target is read and cleared before the fields are nulled, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconNum = null;
        target.mMoney = null;
    }
}
