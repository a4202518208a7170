/*
 * Connects ChatRoomFragment's annotated fields to views in its layout and routes clicks on the
 * send icon to the fragment's onClick. The constructor looks up each view by id and fails if it is
 * missing; unbind reverses this by clearing the fields and the click listener, and may run only
 * once.
 */
package cn.evmerix.xiaoliao.ui.chatRoom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ChatRoomFragment_ViewBinding implements Unbinder {
  private ChatRoomFragment target;

  private View mSendMessageView;

  @UiThread
  public ChatRoomFragment_ViewBinding(final ChatRoomFragment target, View source) {
    this.target = target;

    View view;
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.chatList, "field 'mChatList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sendMessage, "field 'mSendMessage' and method 'onClick'");
    target.mSendMessage = Utils.castView(view, R.id.sendMessage, "field 'mSendMessage'", ImageView.class);
    mSendMessageView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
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
    ChatRoomFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatList = null;
    target.mSendMessage = null;

    // The listener is removed through the locally kept view, since the fragment's field was just
    // cleared.
    mSendMessageView.setOnClickListener(null);
    mSendMessageView = null;
  }
}
