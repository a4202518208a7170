/*
 * Connects ItemSquareLiveView's six fields to views looked up by id under a source view, casting
 * each one to its declared type, and unbind later breaks those links. The one-argument constructor
 * searches the view itself, while ItemSquareLiveView's init passes the inflated layout, which is a
 * child of the view.
 */
package cn.evmerix.xiaoliao.view.itemSquareLiveView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemSquareLiveView_ViewBinding implements Unbinder {
    private ItemSquareLiveView target;

    @UiThread
    public ItemSquareLiveView_ViewBinding(ItemSquareLiveView target) {
        this(target, target);
    }

    @UiThread
    public ItemSquareLiveView_ViewBinding(ItemSquareLiveView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup throw, naming the field in
        // the message, so the layout and these ids must stay in step.
        target.mCertificationImg = Utils.findRequiredViewAsType(source, R.id.certification_img, "field 'mCertificationImg'", ImageView.class);
        target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemSquareLiveView target = this.target;
        // After the first unbind target is null, so a second call fails here before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCertificationImg = null;
        target.mType = null;
        target.mName = null;
        target.mAge = null;
        target.mTitle = null;
        target.mPreview = null;
    }
}
