/*
 * ButterKnife-style view binding for AddVideoActivity: the constructor finds the title field and
 * the add-video image by id under the source view (the window's decor view by default) and stores
 * them in the activity's fields. It also routes debounced clicks on the image to onViewClicked,
 * and unbind reverses all of this.
 */
package cn.evmerix.xiaoliao.ui.mine.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class AddVideoActivity_ViewBinding implements Unbinder {
    private AddVideoActivity target;

    private View mAddVideoView;

    @UiThread
    public AddVideoActivity_ViewBinding(AddVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddVideoActivity_ViewBinding(final AddVideoActivity target, View source) {
        this.target = target;

        target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
        // The description names both the field and the click method, so a missing view reports
        // both uses.
        View add_videoView = Utils.findRequiredView(source, R.id.add_video, "field 'mAddVideo' and method 'onViewClicked'");
        target.mAddVideo = Utils.castView(add_videoView, R.id.add_video, "field 'mAddVideo'", ImageView.class);
        mAddVideoView = add_videoView;
        add_videoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddVideoActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTitle = null;
        target.mAddVideo = null;

        // Detaching the listener drops its reference to the activity.
        mAddVideoView.setOnClickListener(null);
        mAddVideoView = null;
    }
}
