// Stand-in for the NIM cloud and SDK services: an in-process IM kept in static memory.
package com.netease.nimlib.local;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Login with any non-empty account and token gives LOGINED. Text messages and custom notifications
 * are kept per logged-in account and conversation; recent contacts are built from the messages;
 * the blacklist (per account) and user info are kept. Other accounts' messages, notifications and
 * calls reach this device through {@link #receiveMessage}, {@link #receiveCustomNotification} and
 * AVChatManager.receiveCall, which stand for the cloud delivering them. Observers are told on the
 * main looper.
 */
public class LocalIm implements AuthService, MsgService, MsgServiceObserve, FriendService, UserService {

    private static final LocalIm INSTANCE = new LocalIm();

    /** One conversation of one account with another. */
    private static class Conversation {
        final String contactId;
        final List<IMMessage> messages = new ArrayList<>();
        final List<CustomNotification> notifications = new ArrayList<>();
        int unread;

        Conversation(String contactId) {
            this.contactId = contactId;
        }
    }

    private static class Recent implements RecentContact {
        private final String contactId;
        private final String content;
        private final long time;
        private final int unread;

        Recent(Conversation conversation) {
            IMMessage last = conversation.messages.get(conversation.messages.size() - 1);
            contactId = conversation.contactId;
            content = last.getContent();
            time = last.getTime();
            unread = conversation.unread;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        /**
         * Always P2P, unlike the SDK, which reports team sessions as Team; a message sent to a
         * team id is still kept here and listed as P2P.
         */
        @Override
        public SessionTypeEnum getSessionType() {
            return SessionTypeEnum.P2P;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }

    private static class UserInfo implements NimUserInfo {
        private final Map<UserInfoFieldEnum, Object> fields = new HashMap<>();

        @Override
        public String getName() {
            Object name = fields.get(UserInfoFieldEnum.Name);
            return name == null ? null : name.toString();
        }
    }

    /** own account -> contact account -> conversation */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** own account -> blocked accounts */
    private final Map<String, Set<String>> blackLists = new HashMap<>();
    private final Map<String, UserInfo> userInfos = new HashMap<>();
    private final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;

    public static LocalIm get() {
        return INSTANCE;
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The logged-in account, or null. */
    public String getAccount() {
        return account;
    }

    // ---------------- AuthService ----------------

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return LocalFuture.failed(ResponseCode.RES_EPASSWORD);
        }
        // Status goes straight to LOGINED without any server check, whereas the SDK passes through
        // states such as LOGINING first.
        account = info.getAccount();
        status = StatusCode.LOGINED;
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    // ---------------- MsgService ----------------

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (status != StatusCode.LOGINED) {
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        // The resend flag and the session type are ignored, so sending the same message again
        // stores it twice; unlike the SDK, the message never reaches the other account.
        Conversation conversation = conversation(message.getSessionId());
        conversation.messages.add(message);
        notifyRecent(conversation);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (status != StatusCode.LOGINED) {
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        // The notification is only kept in the sender's own conversation; unlike the SDK, no other
        // account receives it.
        notification.setFromAccount(account);
        conversation(notification.getSessionId()).notifications.add(notification);
        return LocalFuture.success(null);
    }

    @Override
    public List<IMMessage> queryMessageListBlock(String contactId, SessionTypeEnum sessionType) {
        // sessionType is ignored, so a team id and an account id with the same value share one
        // conversation, unlike the SDK, which keeps them apart.
        if (status != StatusCode.LOGINED) {
            return new ArrayList<>();
        }
        return new ArrayList<>(conversation(contactId).messages);
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>();
        if (status != StatusCode.LOGINED) {
            return list;
        }
        for (Conversation conversation : ownConversations().values()) {
            if (!conversation.messages.isEmpty()) {
                list.add(new Recent(conversation));
            }
        }
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    @Override
    public void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
        if (status != StatusCode.LOGINED) {
            return;
        }
        // sessionType is ignored here as well.
        Conversation conversation = conversation(contactId);
        if (conversation.unread != 0) {
            conversation.unread = 0;
            notifyRecent(conversation);
        }
    }

    @Override
    public int getTotalUnreadCount() {
        int count = 0;
        if (status == StatusCode.LOGINED) {
            for (Conversation conversation : ownConversations().values()) {
                count += conversation.unread;
            }
        }
        return count;
    }

    // ---------------- MsgServiceObserve ----------------

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        update(messageObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        update(notificationObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        update(recentObservers, observer, register);
    }

    // ---------------- FriendService ----------------

    @Override
    public InvocationFuture<Void> addToBlackList(String contactId) {
        if (status != StatusCode.LOGINED) {
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        ownBlackList().add(contactId);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String contactId) {
        if (status != StatusCode.LOGINED) {
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        ownBlackList().remove(contactId);
        return LocalFuture.success(null);
    }

    @Override
    public boolean isInBlackList(String contactId) {
        return status == StatusCode.LOGINED && ownBlackList().contains(contactId);
    }

    // ---------------- UserService ----------------

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (status != StatusCode.LOGINED) {
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        UserInfo info = userInfos.get(account);
        if (info == null) {
            info = new UserInfo();
            userInfos.put(account, info);
        }
        info.fields.putAll(fields);
        return LocalFuture.success(null);
    }

    @Override
    public NimUserInfo getUserInfo(String contactId) {
        return userInfos.get(contactId);
    }

    // ---------------- delivery from other accounts ----------------

    /**
     * A text message from another account reaches the logged-in account. Returns null (nothing
     * delivered) when not logged in or the sender is on the blacklist.
     */
    public IMMessage receiveMessage(String fromAccount, String text) {
        if (status != StatusCode.LOGINED || ownBlackList().contains(fromAccount)) {
            return null;
        }
        IMMessage message = new TextMessage(fromAccount, SessionTypeEnum.P2P, fromAccount, text, System.currentTimeMillis());
        Conversation conversation = conversation(fromAccount);
        conversation.messages.add(message);
        conversation.unread++;
        final List<IMMessage> received = Collections.singletonList(message);
        for (final Observer<List<IMMessage>> observer : new ArrayList<>(messageObservers)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(received);
                }
            });
        }
        notifyRecent(conversation);
        return message;
    }

    /**
     * A P2P custom notification from another account reaches the logged-in account (same rules as
     * receiveMessage).
     */
    public CustomNotification receiveCustomNotification(String fromAccount, String content) {
        if (status != StatusCode.LOGINED || ownBlackList().contains(fromAccount)) {
            return null;
        }
        final CustomNotification notification = new CustomNotification();
        notification.setSessionId(fromAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(fromAccount);
        notification.setContent(content);
        conversation(fromAccount).notifications.add(notification);
        for (final Observer<CustomNotification> observer : new ArrayList<>(notificationObservers)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(notification);
                }
            });
        }
        return notification;
    }

    /**
     * The custom notifications exchanged with an account, oldest first.
     */
    public List<CustomNotification> queryCustomNotifications(String contactId) {
        if (status != StatusCode.LOGINED) {
            return new ArrayList<>();
        }
        return new ArrayList<>(conversation(contactId).notifications);
    }

    // ---------------- internals ----------------

    private Map<String, Conversation> ownConversations() {
        Map<String, Conversation> map = conversations.get(account);
        if (map == null) {
            map = new HashMap<>();
            conversations.put(account, map);
        }
        return map;
    }

    private Conversation conversation(String contactId) {
        Map<String, Conversation> map = ownConversations();
        Conversation conversation = map.get(contactId);
        if (conversation == null) {
            conversation = new Conversation(contactId);
            map.put(contactId, conversation);
        }
        return conversation;
    }

    private Set<String> ownBlackList() {
        Set<String> set = blackLists.get(account);
        if (set == null) {
            set = new HashSet<>();
            blackLists.put(account, set);
        }
        return set;
    }

    private void notifyRecent(Conversation conversation) {
        final List<RecentContact> changed = Collections.<RecentContact>singletonList(new Recent(conversation));
        for (final Observer<List<RecentContact>> observer : new ArrayList<>(recentObservers)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(changed);
                }
            });
        }
    }

    private static <T> void update(List<T> list, T item, boolean register) {
        if (register) {
            if (!list.contains(item)) {
                list.add(item);
            }
        } else {
            list.remove(item);
        }
    }
}
