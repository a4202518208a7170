package cn.evmerix.xiaoliao.yunxincall;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.event.OutGoingCallFailedEven;
import cn.evmerix.xiaoliao.helper.ShowGiftAnimationHelper;
import cn.evmerix.xiaoliao.yunxincall.avchat.AVChatUI;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the 1-to-1 video call screen. Outgoing (KEY_IN_CALLING false): calls KEY_ACCOUNT, the
 * host whose user id is host_id; the caller's and the host's user ids travel with the call.
 * Incoming (KEY_IN_CALLING true): shows the call in KEY_CALL_CONFIG for the host to answer.
 * Subclasses add their views in initView() and hear of the call through OnCallStatusListener.
 * Gift keys that the other side sends as custom notifications play as gift animations.
 */
public class AVChatActivity extends AppCompatActivity {
    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    public static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    public static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    public static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    public static final String KEY_HOST_ID = "host_id";

    /** launch source of an incoming call (started by NIMInitManager) */
    public static final int FROM_BROADCASTRECEIVER = 0;

    /**
     * True once a call screen has ended; launch() resets it, so a screen recreated from history
     * after its call finishes closes at once instead of calling again.
     */
    protected static boolean needFinish = true;

    protected boolean mIsInComingCall;
    /** The host's user id on the caller's side (-1 on the host's side). */
    protected int mHostId;
    /** The other side's IM account. */
    protected String receiverId;
    protected AVChatUI avChatUI;

    private AVChatData mAVChatData;
    private int mCallType;
    private OnCallStatusListener mOnCallStatusListener;
    private ShowGiftAnimationHelper mShowGiftAnimationHelper;

    public interface OnCallStatusListener {
        /** The call is being set up (ringing at the host, or the host answered). */
        void connecting();

        /** The call is connected. */
        void accepted();

        /** A connected call ended. */
        void disconnected();

        /** The call ended before it connected (cancelled or refused). */
        void cancel();
    }

    private final Observer<CustomNotification> giftObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (receiverId != null && receiverId.equals(notification.getFromAccount())) {
                startGiftAnimation(notification.getContent());
                if (mIsInComingCall) {
                    avChatUI.getAVChatVideo().upDateMasterMoney();
                }
            }
        }
    };

    private final AVChatUI.CallListener callListener = new AVChatUI.CallListener() {
        @Override
        public void onCallConnecting() {
            if (mOnCallStatusListener != null) {
                mOnCallStatusListener.connecting();
            }
        }

        @Override
        public void onCallAccepted() {
            if (mOnCallStatusListener != null) {
                mOnCallStatusListener.accepted();
            }
        }

        @Override
        public void onCallEnded(boolean established) {
            needFinish = true;
            if (mOnCallStatusListener != null) {
                if (established) {
                    mOnCallStatusListener.disconnected();
                } else {
                    mOnCallStatusListener.cancel();
                }
            }
            finish();
        }

        @Override
        public void onCallFailed(int code) {
            needFinish = true;
            ToastHelper.ShowToast("呼叫失败，请稍后重试", AVChatActivity.this);
            EventBus.getDefault().post(new OutGoingCallFailedEven());
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needFinish) {
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.avchat_activity);

        mIsInComingCall = getIntent().getBooleanExtra(KEY_IN_CALLING, false);
        mHostId = getIntent().getIntExtra(KEY_HOST_ID, -1);
        if (mIsInComingCall) {
            mAVChatData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
            receiverId = mAVChatData.getAccount();
        } else {
            receiverId = getIntent().getStringExtra(KEY_ACCOUNT);
            mCallType = getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.VIDEO.getValue());
        }

        initView();
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(giftObserver, true);

        if (mIsInComingCall) {
            avChatUI.inComingCalling(mAVChatData);
        } else {
            avChatUI.outGoingCalling(receiverId, AVChatType.typeOfValue(mCallType), callExtra());
        }
    }

    /**
     * Builds the call view; subclasses add theirs after calling this.
     */
    public void initView() {
        avChatUI = new AVChatUI(findViewById(R.id.avchat_root), mIsInComingCall, callListener);
        mShowGiftAnimationHelper = new ShowGiftAnimationHelper(this, avChatUI.getAVChatVideo().getGiftAnimationView());
    }

    public void setOnCallStatusListener(OnCallStatusListener listener) {
        mOnCallStatusListener = listener;
    }

    /**
     * Plays the gift with this key (queued behind a gift still playing).
     */
    public void startGiftAnimation(String key) {
        mShowGiftAnimationHelper.add(key);
    }

    /**
     * The caller's and the host's user ids, read by the host's side as a CallUserBean.
     */
    private String callExtra() {
        Map<String, Integer> extra = new HashMap<>();
        extra.put("userId", AccountRepository.getUser().id);
        extra.put("hostId", mHostId);
        return new Gson().toJson(extra);
    }

    @Override
    public void onBackPressed() {
        avChatUI.hangUpByUser();
    }

    @Override
    protected void onDestroy() {
        if (avChatUI != null) {
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(giftObserver, false);
            // Leaving the screen ends a call that is still going on.
            avChatUI.onHangUp();
            mShowGiftAnimationHelper.stop();
        }
        needFinish = true;
        super.onDestroy();
    }
}
