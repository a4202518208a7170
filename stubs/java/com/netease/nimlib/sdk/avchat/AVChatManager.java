// Stand-in for the NIM AV call engine: signalling of one call at a time, in-process, no media.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;
import java.util.List;

/**
 * An outgoing call rings and the other side answers after {@link #ANSWER_DELAY_MS} on the main
 * looper (callee-ack observers hear of it). An incoming call arrives through
 * {@link #receiveCall}, which stands for the cloud delivering it. Hanging up ends the call.
 */
public class AVChatManager {
    /** How long an outgoing call rings before the other side answers. */
    public static final long ANSWER_DELAY_MS = 500;
    /** The other side is already in a call. */
    public static final int RES_BUSY = 9103;

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();
    private final List<Observer<AVChatData>> calleeAckObservers = new ArrayList<>();
    private AVChatData current;
    private long nextChatId = 1;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Id of the call going on (ringing or connected), or 0.
     */
    public long getCurrentChatId() {
        return current == null ? 0 : current.getChatId();
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        update(incomingCallObservers, observer, register);
    }

    /**
     * Told when the callee of the current outgoing call answers.
     */
    public void observeCalleeAckNotification(Observer<AVChatData> observer, boolean register) {
        update(calleeAckObservers, observer, register);
    }

    /**
     * Places a call: the callback's onSuccess means it rings at the other side. It fails when the
     * IM is not logged in or a call is already going on.
     */
    public void call(String account, AVChatType type, String extra, final AVChatCallback<AVChatData> callback) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            postFailed(callback, ResponseCode.RES_EXCEPTION);
            return;
        }
        if (current != null) {
            postFailed(callback, RES_BUSY);
            return;
        }
        final AVChatData data = new AVChatData(nextChatId++, account, type, extra);
        current = data;
        handler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
        // The answer is dropped when the call was hung up meanwhile.
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current == data) {
                    for (Observer<AVChatData> observer : new ArrayList<>(calleeAckObservers)) {
                        observer.onEvent(data);
                    }
                }
            }
        }, ANSWER_DELAY_MS);
    }

    /**
     * Answers the incoming call with this id.
     */
    public void accept(long chatId, final AVChatCallback<Void> callback) {
        if (current == null || current.getChatId() != chatId) {
            postFailed(callback, ResponseCode.RES_EXCEPTION);
            return;
        }
        handler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Ends (or cancels, or refuses) the call with this id.
     */
    public void hangUp(long chatId) {
        if (current != null && current.getChatId() == chatId) {
            current = null;
        }
    }

    /**
     * A call from another account reaches this device (what the cloud does in the SDK). Ignored,
     * with null returned, when not logged in, busy, or the caller is on the blacklist.
     */
    public AVChatData receiveCall(String fromAccount, AVChatType type, String extra) {
        if (NIMClient.getStatus() != StatusCode.LOGINED || current != null
                || LocalIm.get().isInBlackList(fromAccount)) {
            return null;
        }
        final AVChatData data = new AVChatData(nextChatId++, fromAccount, type, extra);
        current = data;
        handler().post(new Runnable() {
            @Override
            public void run() {
                for (Observer<AVChatData> observer : new ArrayList<>(incomingCallObservers)) {
                    observer.onEvent(data);
                }
            }
        });
        return data;
    }

    private <T> void postFailed(final AVChatCallback<T> callback, final int code) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code);
            }
        });
    }

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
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
