/*
 * Binds ItemRankView's eight view fields by id under a source view and attaches a click handler to
 * the chat view. The handler forwards to target.onViewClicked. unbind nulls every field, detaches
 * that handler and clears the stored reference. A second call throws because target is already
 * null.
 */
package cn.evmerix.xiaoliao.view.itemRankView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemRankView_ViewBinding implements Unbinder {
    private ItemRankView target;

    /**
     * Held only so unbind can remove the click listener it installed.
     */
    private View chatTvView;

    @UiThread
    public ItemRankView_ViewBinding(ItemRankView target) {
        this(target, target);
    }

    @UiThread
    public ItemRankView_ViewBinding(final ItemRankView target, View source) {
        this.target = target;

        target.mRankView = Utils.findRequiredViewAsType(source, R.id.rankView, "field 'mRankView'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
        target.mSendContent = Utils.findRequiredViewAsType(source, R.id.send_content, "field 'mSendContent'", TextView.class);
        View view;
        // The chat view is found as a plain View first because it is needed both as the typed
        // field and as the click source.
        view = Utils.findRequiredView(source, R.id.chat_tv, "field 'mChatTv' and method 'onViewClicked'");
        target.mChatTv = Utils.castView(view, R.id.chat_tv, "field 'mChatTv'", TextView.class);
        chatTvView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been released, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRankViewTv = Utils.findRequiredViewAsType(source, R.id.rankView_tv, "field 'mRankViewTv'", TextView.class);
        target.mRoundCornerView = Utils.findRequiredViewAsType(source, R.id.roundCornerView, "field 'mRoundCornerView'", SimpleDraweeView.class);
        target.mRoundCornerView2 = Utils.findRequiredViewAsType(source, R.id.roundCornerView2, "field 'mRoundCornerView2'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemRankView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRankView = null;
        target.mName = null;
        target.mIntro = null;
        target.mSendContent = null;
        target.mChatTv = null;
        target.mRankViewTv = null;
        target.mRoundCornerView = null;
        target.mRoundCornerView2 = null;

        // Removing the listener stops the chat view's anonymous class from keeping the old target
        // reachable. chatTvView is non-null here because the constructor always sets it.
        chatTvView.setOnClickListener(null);
        chatTvView = null;
    }
}
