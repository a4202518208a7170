/*
 * Assigns ItemRecLiveView's eight view fields from views found by id under a source view, and sets
 * them to null again in unbind. No click handlers are installed here, because the view sets its
 * own listeners. A missing id or wrong view type makes findRequiredViewAsType throw during
 * construction.
 */
package cn.evmerix.xiaoliao.view.itemRecLiveView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemRecLiveView_ViewBinding implements Unbinder {
    private ItemRecLiveView target;

    @UiThread
    public ItemRecLiveView_ViewBinding(ItemRecLiveView target) {
        this(target, target);
    }

    @UiThread
    public ItemRecLiveView_ViewBinding(ItemRecLiveView target, View source) {
        // Stored so that unbind knows which view to clear.
        this.target = target;

        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mSexAge = Utils.findRequiredViewAsType(source, R.id.sexAge, "field 'mSexAge'", TextView.class);
        target.mConstellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'mConstellation'", TextView.class);
        target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
        target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
        target.mChatImg = Utils.findRequiredViewAsType(source, R.id.chat_img, "field 'mChatImg'", ImageView.class);
        target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemRecLiveView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a repeated unbind throws IllegalStateException.
        this.target = null;

        target.mAvatarImg = null;
        target.mName = null;
        target.mSexAge = null;
        target.mConstellation = null;
        target.mIntro = null;
        target.mDistance = null;
        target.mChatImg = null;
        target.mVideoImg = null;
    }
}
