/*
 * Binds ItemTopRankView's eight child fields from a source view, attaches the chat text's click
 * handler and removes both in unbind. Lookups run in the order written, so the first missing or
 * mistyped id throws and leaves the later fields unset.
 */
package cn.evmerix.xiaoliao.view.itemTopRankView;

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

public class ItemTopRankView_ViewBinding implements Unbinder {
  private ItemTopRankView target;

  private View view2131296464;

  @UiThread
  public ItemTopRankView_ViewBinding(ItemTopRankView target) {
    // The target is also the source, so the child layout it added in init is searched.
    this(target, target);
  }

  @UiThread
  public ItemTopRankView_ViewBinding(final ItemTopRankView target, View source) {
    this.target = target;

    View view;
    target.mAnchorImg = Utils.findRequiredViewAsType(source, R.id.anchor_img, "field 'mAnchorImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
    target.mSendContent = Utils.findRequiredViewAsType(source, R.id.send_content, "field 'mSendContent'", TextView.class);
    // chat_tv is fetched as a plain View first because it serves both the mChatTv field and the
    // click binding; the same object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.chat_tv, "field 'mChatTv' and method 'onViewClicked'");
    target.mChatTv = Utils.castView(view, R.id.chat_tv, "field 'mChatTv'", TextView.class);
    view2131296464 = view;
    // Debouncing ignores a click that arrives right after one has fired. The click that does reach
    // onViewClicked still does nothing unless a listener was set on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Both avatar ids must be SimpleDraweeView instances in the layout, or the typed lookup
    // throws.
    target.roundCornerView = Utils.findRequiredViewAsType(source, R.id.roundCornerView, "field 'roundCornerView'", SimpleDraweeView.class);
    target.mShadeView = Utils.findRequiredViewAsType(source, R.id.shade, "field 'mShadeView'", ImageView.class);
    target.mRoundCornerView2 = Utils.findRequiredViewAsType(source, R.id.roundCornerView2, "field 'mRoundCornerView2'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTopRankView target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnchorImg = null;
    target.mName = null;
    target.mIntro = null;
    target.mSendContent = null;
    target.mChatTv = null;
    target.roundCornerView = null;
    target.mShadeView = null;
    target.mRoundCornerView2 = null;

    // Detaching the click listener releases the anonymous listener, which holds the final target
    // captured in the constructor.
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
  }
}
