// Stand-in for the NIM SDK recent conversation entry.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    /** Text of the last message. */
    String getContent();

    long getTime();

    int getUnreadCount();
}
