/*
 * Wires an ItemFansView. It looks up the view's five child views by id and attaches a click
 * handler on the chat view that calls onViewClicked. On unbind it removes that handler and nulls
 * every field. The chat view is remembered in its own field, so unbind can detach the listener
 * without reading the target's fields, which it clears.
 */
package cn.evmerix.xiaoliao.view.itemFansView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemFansView_ViewBinding implements Unbinder {
    private ItemFansView target;

    private View chatTvView;

    @UiThread
    public ItemFansView_ViewBinding(ItemFansView target) {
        this(target, target);
    }

    @UiThread
    public ItemFansView_ViewBinding(final ItemFansView target, View source) {
        this.target = target;

        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", SimpleDraweeView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
        target.mSendContent = Utils.findRequiredViewAsType(source, R.id.send_content, "field 'mSendContent'", TextView.class);
        // The chat view is fetched untyped first because the same instance is both cast into
        // mChatTv and given the click listener. The description covers both uses in the
        // missing-view error.
        View view = Utils.findRequiredView(source, R.id.chat_tv, "field 'mChatTv' and method 'onViewClicked'");
        target.mChatTv = Utils.castView(view, R.id.chat_tv, "field 'mChatTv'", TextView.class);
        chatTvView = view;
        // ButterKnife's debouncing listener ignores further clicks until a posted re-enable has
        // run on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemFansView target = this.target;
        // A second unbind throws because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarImg = null;
        target.mName = null;
        target.mIntro = null;
        target.mSendContent = null;
        target.mChatTv = null;

        // Detaching the listener keeps the chat view from calling onViewClicked on a target whose
        // fields are already null.
        chatTvView.setOnClickListener(null);
        chatTvView = null;
    }
}
