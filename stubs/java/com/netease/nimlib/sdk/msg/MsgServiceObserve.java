// Stand-in for the NIM SDK message observers (events come on the main looper).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** Messages received from other accounts. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Custom notifications received from other accounts. */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    /** Conversations that changed (sent or received message, unread count cleared). */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
