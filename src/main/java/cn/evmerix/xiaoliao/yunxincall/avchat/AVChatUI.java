package cn.evmerix.xiaoliao.yunxincall.avchat;

import android.view.View;

import cn.evmerix.xiaoliao.yunxincall.constant.CallHangUpEnum;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Runs one call against the AV engine and keeps AVChatVideo in step with it. The listener hears
 * of each step once: connecting, accepted (connected), ended (with whether it had connected), or
 * failed (an outgoing call that could not be placed).
 */
public class AVChatUI {

    public interface CallListener {
        void onCallConnecting();

        void onCallAccepted();

        void onCallEnded(boolean established);

        void onCallFailed(int code);
    }

    private final AVChatVideo avChatVideo;
    private final CallListener listener;
    private AVChatData avChatData;
    private boolean established;
    private boolean ended;
    private CallHangUpEnum calHangUpEnum = CallHangUpEnum.HANG_UP;

    private final Observer<AVChatData> calleeAckObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            if (avChatData != null && avChatData.getChatId() == data.getChatId()) {
                onConnected();
            }
        }
    };

    public AVChatUI(View root, boolean isIncomingCall, CallListener listener) {
        this.listener = listener;
        avChatVideo = new AVChatVideo(root, isIncomingCall, this);
    }

    public AVChatVideo getAVChatVideo() {
        return avChatVideo;
    }

    /**
     * The reason the next onHangUp() ends the call with.
     */
    public void setCalHangUpEnum(CallHangUpEnum calHangUpEnum) {
        this.calHangUpEnum = calHangUpEnum;
    }

    /**
     * Calls account; extra travels with the call to the other side.
     */
    public void outGoingCalling(String account, AVChatType type, String extra) {
        avChatVideo.showOutgoing(account);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, true);
        AVChatManager.getInstance().call(account, type, extra, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                avChatData = data;
                if (ended) {
                    // Hung up before the engine confirmed the call.
                    AVChatManager.getInstance().hangUp(data.getChatId());
                    return;
                }
                listener.onCallConnecting();
            }

            @Override
            public void onFailed(int code) {
                if (ended) {
                    return;
                }
                ended = true;
                AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, false);
                avChatVideo.onCallEnded("呼叫失败");
                listener.onCallFailed(code);
            }
        });
    }

    /**
     * Shows an incoming call, waiting for answer or refuse.
     */
    public void inComingCalling(AVChatData data) {
        avChatData = data;
        avChatVideo.showIncoming(data.getAccount());
    }

    /**
     * Answers the incoming call.
     */
    public void receive() {
        avChatVideo.showConnecting();
        listener.onCallConnecting();
        AVChatManager.getInstance().accept(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                onConnected();
            }

            @Override
            public void onFailed(int code) {
                setCalHangUpEnum(CallHangUpEnum.DISCON);
                onHangUp();
            }
        });
    }

    public void refuse() {
        setCalHangUpEnum(CallHangUpEnum.REFUSE);
        onHangUp();
    }

    /**
     * The user's own hang-up button (a cancel while it still rings).
     */
    public void hangUpByUser() {
        setCalHangUpEnum(established ? CallHangUpEnum.HANG_UP : CallHangUpEnum.CANCEL);
        onHangUp();
    }

    /**
     * Ends the call with the reason set by setCalHangUpEnum; only the first call has an effect.
     */
    public void onHangUp() {
        if (ended) {
            return;
        }
        ended = true;
        if (avChatData != null) {
            AVChatManager.getInstance().hangUp(avChatData.getChatId());
        }
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, false);
        avChatVideo.onCallEnded(calHangUpEnum.getText());
        listener.onCallEnded(established);
    }

    private void onConnected() {
        if (ended || established) {
            return;
        }
        established = true;
        avChatVideo.onConnected();
        listener.onCallAccepted();
    }
}
