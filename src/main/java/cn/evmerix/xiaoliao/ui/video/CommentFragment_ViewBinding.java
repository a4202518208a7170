/*
 * Connects CommentFragment's two ButterKnife fields to views in the inflated layout and routes
 * clicks on the send icon to its onClick through a listener that drops rapid repeat clicks. The
 * constructor does all the binding. unbind clears the fields and the listener and works once only:
 * a second call finds target null and throws.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  private View sendMessageView;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    // The "required" lookups throw if the id is missing from the layout, with the field name in
    // the message.
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatList, "field 'mCommentRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sendMessage, "field 'mSendMessage' and method 'onClick'");
    target.mSendMessage = Utils.castView(view, R.id.sendMessage, "field 'mSendMessage'", ImageView.class);
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentRecyclerView = null;
    target.mSendMessage = null;

    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}
