/*
 * Builds the call screen from a root view, sends its button taps back to AVChatUI and runs a
 * per-minute tick on the main looper while a call is connected. AVChatUI drives the screen in a
 * set order: showOutgoing or showIncoming first, showConnecting once the user answers, onConnected
 * when the call is up, and onCallEnded at the end. onConnected starts the chronometer and posts
 * the first tick one period later. Each tick posts the next one before it notifies, and
 * onCallEnded removes the pending tick and stops the chronometer. The host screen gets the gift
 * and face views through the getters and fills them itself.
 */
package cn.evmerix.xiaoliao.yunxincall.avchat;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiaoliao.R;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

import pl.droidsonroids.gif.GifImageView;

/**
 * The call view: the other side's name, the call state and duration, the caller's gift/renewal
 * buttons, the host's face and gift buttons, the gift animation and the answer/refuse/hang-up
 * buttons. While the call is connected it ticks once a minute: on the caller's side the tick asks
 * for the per-minute charge (OnUserRealTimeDeductListener), on the host's side it asks for the
 * money to be refreshed (OnMasterUpDateMoneyListener).
 */
public class AVChatVideo implements View.OnClickListener {
    /** 计费周期：每分钟 */
    public static final long BILLING_PERIOD_MS = 60 * 1000;

    /**
     * Caller's side: called once per billing period while connected, to charge for that minute.
     */
    public interface OnUserRealTimeDeductListener {
        void onRealTimeDeduct();
    }

    /**
     * Host's side: called on each tick and through upDateMasterMoney, to reload the money shown.
     */
    public interface OnMasterUpDateMoneyListener {
        void onUpDateMoneyListener();
    }

    private final AVChatUI avChatUI;
    private final boolean isMaster;
    /**
     * Bound to the main looper, so ticks run on the UI thread, the same thread that touches the
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView mPeerName;
    private final TextView mCallStatus;
    private final Chronometer mTime;
    private final View mGiftParent;
    private final TextView mOpenFace;
    private final ImageView mMasterGift;
    private final GifImageView mGiftAnimation;
    private final View mRefuse;
    private final View mReceive;
    private final View mHangUp;
    /**
     * Starts true, so the label first reads "美颜：开". In this class a tap only flips the flag and
     * the label.
     */
    private boolean faceOpen = true;
    private OnUserRealTimeDeductListener mOnUserRealTimeDeductListener;
    private OnMasterUpDateMoneyListener mOnMasterUpDateMoneyListener;

    /**
     * Reposts itself every BILLING_PERIOD_MS until onCallEnded removes it. If the side's listener
     * is null, it still keeps ticking and does nothing.
     */
    private final Runnable billingTick = new Runnable() {
        @Override
        public void run() {
            // The next tick is queued first, so a hang-up from the listener can cancel it.
            handler.postDelayed(this, BILLING_PERIOD_MS);
            // The host path goes through upDateMasterMoney, which does its own null check. The
            // caller path checks the listener here.
            if (isMaster) {
                upDateMasterMoney();
            } else if (mOnUserRealTimeDeductListener != null) {
                mOnUserRealTimeDeductListener.onRealTimeDeduct();
            }
        }
    };

    /**
     * @param isMaster true on the host's side (the incoming call), false on the caller's side
     */
    public AVChatVideo(View root, boolean isMaster, AVChatUI avChatUI) {
        // Every id looked up below must exist in root: findViewById returns null for a missing id,
        // and the setOnClickListener calls would then throw.
        this.avChatUI = avChatUI;
        this.isMaster = isMaster;
        mPeerName = (TextView) root.findViewById(R.id.avchat_peer_name);
        mCallStatus = (TextView) root.findViewById(R.id.avchat_call_status);
        mTime = (Chronometer) root.findViewById(R.id.avchat_time);
        mGiftParent = root.findViewById(R.id.avchat_gift_parent);
        mOpenFace = (TextView) root.findViewById(R.id.avchat_open_face);
        mMasterGift = (ImageView) root.findViewById(R.id.avchat_master_gift);
        mGiftAnimation = (GifImageView) root.findViewById(R.id.avchat_gift_animation);
        mRefuse = root.findViewById(R.id.avchat_refuse);
        mReceive = root.findViewById(R.id.avchat_receive);
        mHangUp = root.findViewById(R.id.avchat_hangup);
        mRefuse.setOnClickListener(this);
        mReceive.setOnClickListener(this);
        mHangUp.setOnClickListener(this);
        mOpenFace.setOnClickListener(this);
        // Sets the initial face label from faceOpen before the first tap.
        showFace();
    }

    public View getGiftParent() {
        return mGiftParent;
    }

    public TextView getOpenFace() {
        return mOpenFace;
    }

    public ImageView getMasterGift() {
        return mMasterGift;
    }

    public GifImageView getGiftAnimationView() {
        return mGiftAnimation;
    }

    public void setOnUserRealTimeDeductListener(OnUserRealTimeDeductListener listener) {
        mOnUserRealTimeDeductListener = listener;
    }

    public void setOnMasterUpDateMoneyListener(OnMasterUpDateMoneyListener listener) {
        mOnMasterUpDateMoneyListener = listener;
    }

    /**
     * Host side: the money changed (a minute passed or a gift arrived).
     */
    public void upDateMasterMoney() {
        // With no listener set, a tick or gift on the host side changes nothing on screen.
        if (mOnMasterUpDateMoneyListener != null) {
            mOnMasterUpDateMoneyListener.onUpDateMoneyListener();
        }
    }

    /**
     * Only the hang-up button is made visible. Refuse and answer keep the visibility the layout
     * gives them.
     */
    void showOutgoing(String account) {
        mPeerName.setText(UserInfoHelper.getUserDisplayName(account));
        mCallStatus.setText("正在呼叫，请稍候…");
        mHangUp.setVisibility(View.VISIBLE);
    }

    void showIncoming(String account) {
        mPeerName.setText(UserInfoHelper.getUserDisplayName(account));
        mCallStatus.setText("邀请你进行视频聊天");
        mRefuse.setVisibility(View.VISIBLE);
        mReceive.setVisibility(View.VISIBLE);
    }

    /**
     * Hides answer and refuse once the call is answered, leaving hang-up as the only call button.
     */
    void showConnecting() {
        mCallStatus.setText("连接中…");
        mRefuse.setVisibility(View.GONE);
        mReceive.setVisibility(View.GONE);
        mHangUp.setVisibility(View.VISIBLE);
    }

    void onConnected() {
        mCallStatus.setText("视频聊天中");
        mTime.setVisibility(View.VISIBLE);
        // Base is now, so the chronometer counts from 00:00 at the moment of connection, not from
        // the start of the call attempt.
        mTime.setBase(SystemClock.elapsedRealtime());
        mTime.start();
        // The first tick comes a full period after connection. Connected at t, the ticks fire at
        // t+60 s, t+120 s and so on.
        handler.postDelayed(billingTick, BILLING_PERIOD_MS);
    }

    void onCallEnded(String text) {
        // Removing a tick that was never posted is harmless, so this also works for calls that
        // ended before connecting.
        handler.removeCallbacks(billingTick);
        mTime.stop();
        mCallStatus.setText(text);
        mRefuse.setVisibility(View.GONE);
        mReceive.setVisibility(View.GONE);
        mHangUp.setVisibility(View.GONE);
    }

    private void showFace() {
        mOpenFace.setText(faceOpen ? "美颜：开" : "美颜：关");
    }

    /**
     * The hang-up button goes to hangUpByUser, which reports CANCEL before connection and HANG_UP
     * after.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.avchat_hangup) {
            avChatUI.hangUpByUser();
        } else if (id == R.id.avchat_receive) {
            avChatUI.receive();
        } else if (id == R.id.avchat_refuse) {
            avChatUI.refuse();
        } else if (id == R.id.avchat_open_face) {
            faceOpen = !faceOpen;
            showFace();
        }
    }
}
