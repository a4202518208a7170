/*
 * Extends the base video-call activity with per-minute billing, gift sending and end-of-call
 * reporting, with behaviour split on whether the call is incoming. The static launch methods build
 * the intent. initView registers for EventBus, creates the repositories, builds the gift dialog
 * for its side and wires call-status and billing listeners. On the caller side, acceptance
 * triggers a first deduct, and each real-time tick from AVChatVideo runs computeFree, which either
 * hangs up or deducts again. Disconnect or cancel reports the end of the call, EventBus events
 * refresh the shared balance view, and onDestroy dismisses dialogs and unregisters.
 */
package cn.evmerix.xiaoliao.yunxincall.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.CallUserBean;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.data.data.bean.gift.PostGiftBean;
import cn.evmerix.data.data.bean.host.HostConfigBean;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.gift.GiftRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.video.GiftListAdapter;
import cn.evmerix.xiaoliao.dialog.BaseNiceBottomDialog;
import cn.evmerix.xiaoliao.dialog.BaseNiceDialog;
import cn.evmerix.xiaoliao.dialog.NiceAlertDialog;
import cn.evmerix.xiaoliao.dialog.NiceBottomSheetDialog;
import cn.evmerix.xiaoliao.dialog.ViewHolder;
import cn.evmerix.xiaoliao.event.ChangeChatStatus;
import cn.evmerix.xiaoliao.event.QueryAccountSuccessEven;
import cn.evmerix.xiaoliao.event.RefreshVideoRecordEvent;
import cn.evmerix.xiaoliao.service.AccountInfoIntentService;
import cn.evmerix.xiaoliao.ui.mine.RechargeActivity;
import cn.evmerix.xiaoliao.yunxincall.AVChatActivity;
import cn.evmerix.xiaoliao.yunxincall.avchat.AVChatVideo;
import cn.evmerix.xiaoliao.yunxincall.constant.CallHangUpEnum;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonAVChatActivity extends AVChatActivity implements View.OnClickListener {
    private BaseNiceBottomDialog mGiftDialog;
    private NiceAlertDialog mNiceDialog;
    private BaseNiceBottomDialog mMasterGiftDialog;
    private ImageView mGift, mRenewalsChat;
    private TextView mAccountBalance;
    private GiftRepository mGiftRepository;
    private MemberRepository mMemberRepository;
    private LiveRepository mLiveRepository;
    /**
     * Counts consecutive failed deduct requests. It is reset on any success, so the retry budget
     * covers one run of failures: the first attempt plus five immediate retries, with the sixth
     * failure hanging up.
     */
    private int deductErrorCount = 0;


    /**
     * Outgoing-call entry: KEY_IN_CALLING is false and host_id is supplied for billing. NEW_TASK
     * lets this start from a non-activity context, and SINGLE_TOP reuses an instance already on
     * top of the stack.
     */
    public static void launch(Context context, String account, int type, int source, int hostId) {

        needFinish = false;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, CommonAVChatActivity.class);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_IN_CALLING", false);
        intent.putExtra("KEY_CALL_TYPE", type);
        intent.putExtra("source", source);
        intent.putExtra("host_id", hostId);
        context.startActivity(intent);
    }

    /**
     * Incoming-call entry: it carries the SDK's AVChatData and sets no host_id. Ending this call
     * reads its ids from the cached CallUserBean instead.
     */
    public static void launch(Context context, AVChatData avChatData, int source) {
        needFinish = false;
        Intent intent = new Intent();
        intent.setClass(context, CommonAVChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_CALL_CONFIG", avChatData);
        intent.putExtra("KEY_IN_CALLING", true);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration must happen before any event can arrive. The matching unregister is the
        // last step of onDestroy.
        EventBus.getDefault().register(this);

        mGiftRepository = new GiftRepository();
        mMemberRepository = new MemberRepository();

        mLiveRepository = new LiveRepository();

        // Each side builds only its own dialog, so on the incoming side mGift and mRenewalsChat
        // stay null. accepted() and onClick rely on the same flag to avoid touching them.
        if (mIsInComingCall) {
            initMasterGiftDialog();
        } else {
            View giftView = avChatUI.getAVChatVideo().getGiftParent();

            mGift = (ImageView) giftView.findViewById(R.id.gift);
            mRenewalsChat = (ImageView) giftView.findViewById(R.id.renewals_chat);
            mGift.setOnClickListener(this);
            mRenewalsChat.setOnClickListener(this);

            initGiftDialog();
        }

        setOnCallStatusListener(new OnCallStatusListener() {//回调

            @Override
            public void connecting() {
                // acceptEndLive later posts ChangeChatStatus(false) to undo this. startEndLive
                // posts nothing, so on the caller side only this true is sent.
                EventBus.getDefault().post(new ChangeChatStatus(true));
            }

            @Override
            public void accepted() {
                // The caller pays the first deduction the moment the call is accepted. Later
                // deductions are driven by the real-time tick listener below.
                if (!mIsInComingCall) {
                    mGift.setVisibility(View.VISIBLE);
                    mRenewalsChat.setVisibility(View.VISIBLE);
                    System.out.println("accepted");
                    deduct();
                } else {
                    avChatUI.getAVChatVideo().getOpenFace().setVisibility(View.VISIBLE);
                    avChatUI.getAVChatVideo().getMasterGift().setVisibility(View.VISIBLE);
                    // A fresh click listener is attached on each accepted() callback; it opens the
                    // view-only gift dialog built in initMasterGiftDialog.
                    avChatUI.getAVChatVideo().getMasterGift().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMasterGiftDialog.show(getSupportFragmentManager());
                        }
                    });
                }
            }

            @Override
            public void disconnected() {
                System.out.println("disconnected" + mIsInComingCall);
                // Disconnect and cancel share one routing: the incoming side reports with the
                // cached call-user ids, and the caller reports with its own id and mHostId.
                if (mIsInComingCall) {
                    acceptEndLive();
                } else {
                    startEndLive();
                }
            }

            @Override
            public void cancel() {
                System.out.println("cancel" + mIsInComingCall);
                if (mIsInComingCall) {
                    acceptEndLive();
                } else {
                    startEndLive();
                }
            }
        });

        //实时扣费回调
        avChatUI.getAVChatVideo().setOnUserRealTimeDeductListener(new AVChatVideo.OnUserRealTimeDeductListener() {
            @Override
            public void onRealTimeDeduct() {
                // Each billing tick checks the balance before charging, so a caller whose balance
                // fell below the fee is hung up rather than charged.
                computeFree();
            }
        });

        //主播更新用户明细
        avChatUI.getAVChatVideo().setOnMasterUpDateMoneyListener(new AVChatVideo.OnMasterUpDateMoneyListener() {
            @Override
            public void onUpDateMoneyListener() {
                // On the incoming side, the balance-update signal only starts the account info
                // service. Any balance text refresh then goes through the QueryAccountSuccessEven
                // handler.
                AccountInfoIntentService.start(CommonAVChatActivity.this);
            }
        });
    }

    //主播端礼物弹窗
    private void initMasterGiftDialog() {
        // The incoming side gets a display-only gift grid: the send button is hidden, and the
        // recharge view is looked up but given no listener.
        mMasterGiftDialog = new NiceBottomSheetDialog().setLayoutId(R.layout.dialog_gift_layout).setListener(new NiceBottomSheetDialog.Listener() {
            @Override
            public void listener(ViewHolder holder, final NiceBottomSheetDialog dialog) {
                RecyclerView mSendGiftView = holder.getView(R.id.giftList);
                LinearLayout mRecharge = holder.getView(R.id.recharge);
                mAccountBalance = holder.getView(R.id.money);
                TextView mSend = holder.getView(R.id.send);
                mSend.setVisibility(View.GONE);
                AccountBean accountBean = AccountRepository.getAccountBean();
                // Falls back to an error message when no account is cached, instead of
                // dereferencing null.
                mAccountBalance.setText(accountBean != null ? String.format("%s元 >", accountBean.getAvailable()) : "账户信息错误，请重新登录");

                // Four gifts per row, with the list taken from the cached gift data.
                mSendGiftView.setLayoutManager(new GridLayoutManager(CommonAVChatActivity.this, 4));
                final GiftListAdapter adapter = new GiftListAdapter(CommonAVChatActivity.this);
                adapter.setData(AccountRepository.getGiftData());
                mSendGiftView.setAdapter(adapter);
            }
        });
    }

    //客户端礼物弹窗
    private void initGiftDialog() {
        mGiftDialog = new NiceBottomSheetDialog().setLayoutId(R.layout.dialog_gift_layout).setListener(new NiceBottomSheetDialog.Listener() {
            @Override
            public void listener(ViewHolder holder, final NiceBottomSheetDialog dialog) {
                RecyclerView mSendGiftView = holder.getView(R.id.giftList);
                LinearLayout mRecharge = holder.getView(R.id.recharge);
                // mAccountBalance is shared with the other dialog and with the balance-refresh
                // paths. It points at whichever dialog view was bound last.
                mAccountBalance = holder.getView(R.id.money);
                TextView mSend = holder.getView(R.id.send);
                mAccountBalance.setText(String.format("%s元 >", AccountRepository.getAccountBean().getAvailable()));
                mSendGiftView.setLayoutManager(new GridLayoutManager(CommonAVChatActivity.this, 4));
                final GiftListAdapter adapter = new GiftListAdapter(CommonAVChatActivity.this);
                adapter.setData(AccountRepository.getGiftData());
                mSendGiftView.setAdapter(adapter);
                // The adapter's own list is passed so sendGift can read the isSelect flags the
                // user toggled in the grid.
                mSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendGift(adapter.getData(), dialog);
                    }
                });
                mRecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RechargeActivity.start(CommonAVChatActivity.this);
                    }
                });
            }
        });

        // One alert instance is reused for every prompt. Callers set its content right before each
        // show, so the empty initial content is never what gets displayed.
        mNiceDialog = new NiceAlertDialog().init().setTitle("提示").setContent("").setLeftButton("取消", new NiceAlertDialog.LeftListener() {
            @Override
            public void onListener(BaseNiceDialog dialog) {
                dialog.dismiss();
            }
        }).setRightButton("充值", new NiceAlertDialog.RightListener() {
            @Override
            public void onListener(BaseNiceDialog dialog) {
                dialog.dismiss();
                RechargeActivity.start(CommonAVChatActivity.this);
            }
        });

    }

    /**
     * The first pass counts unselected gifts; if all of them are unselected, the user is told to
     * pick one. For example, 3 gifts with none selected gives count 3 == size 3. An empty list
     * also takes this path (0 == 0).
     */
    private void sendGift(List<GiftBean> data, NiceBottomSheetDialog dialog) {
        AccountBean bean = AccountRepository.getAccountBean();
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isSelect()) {
                count++;
            }
        }
        if (count == data.size()) {
            ToastHelper.ShowToast("您未选择礼物", this);
            return;
        }
        // Each selected gift is checked against the cached balance, which is not reduced within
        // this loop. For example, with 10 available, an 8 gift posts. A 12 gift then opens the
        // alert and returns, stopping any later selections while earlier ones are already posted.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                GiftBean giftBean = data.get(i);
                if (giftBean.getPrice() > bean.getAvailable()) {
                    mNiceDialog.setContent("余额不足，无法送出礼物");
                    mNiceDialog.show(getSupportFragmentManager());
                    return;
                }
                // mHostId becomes the server-side receiver id. The inherited receiverId is passed
                // on as the IM account that gets the gift notification.
                postGift(giftBean.getId(), mHostId, AccountRepository.getUser().id, data.get(i).getKey(), receiverId);
                dialog.dismiss();
            }
        }
    }


    /**
     * Only after the server accepts the gift does success run, in order: the IM notification to
     * the peer, the local animation, the account service refresh and a direct account fetch that
     * updates the balance text. Failure only shows a toast.
     */
    private void postGift(int giftId, int receiverId, int senderId, final String key, final String account) {
        PostGiftBean postGiftBean = new PostGiftBean();
        postGiftBean.setGiftId(giftId);
        postGiftBean.setReceiverId(receiverId);
        postGiftBean.setSenderId(senderId);

        mGiftRepository.sendGift(postGiftBean, new DataCallBack<GiftBean>() {
            @Override
            public void onSuccess(GiftBean giftBean) {
                Log.d("main", "礼物已发送");
                sendGiftMessage(key, account);
                startGiftAnimation(key);
                AccountInfoIntentService.start(CommonAVChatActivity.this);
                getAccount();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), CommonAVChatActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Stores the fetched account in the shared cache before updating the text, so later balance
     * checks in sendGift and computeFree see the new value. The text update is skipped if no gift
     * dialog has bound its view yet.
     */
    private void getAccount() {
        mMemberRepository.getAccountInfo(new DataCallBack<AccountBean>() {
            @Override
            public void onSuccess(AccountBean bean) {
                AccountRepository.saveAccountInfo(bean);
                if (mAccountBalance != null) {
                    mAccountBalance.setText(String.format("%s元 >", bean.getAvailable()));
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), CommonAVChatActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a peer-to-peer custom notification whose content is just the gift key. The account is
     * used as the session id.
     */
    public void sendGiftMessage(String giftKey, String account) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(account);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        customNotification.setContent(giftKey);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);
    }

    //客户端扣款接口
    private void deduct() {
        // Charging is skipped entirely when mHostId is -1.
        if (mHostId != -1)
            mLiveRepository.deduct(mHostId, new DataCallBack<LiveBean>() {
                @Override
                public void onSuccess(LiveBean bean) {
                    // A success clears the failure streak and refreshes account info, which keeps
                    // the cached balance used by computeFree current.
                    deductErrorCount = 0;
                    AccountInfoIntentService.start(CommonAVChatActivity.this);
                    Log.d("main", "进行扣费");
                }

                @Override
                public void onError(ApiErrorBean errorBean) {
                    // Retries are made at once, with no delay, from inside the error callback.
                    if (deductErrorCount < 5) {
                        deductErrorCount++;
                        deduct();
                    } else {
                        // Once retries run out, the call is hung up with the DISCON reason.
                        avChatUI.setCalHangUpEnum(CallHangUpEnum.DISCON);
                        avChatUI.onHangUp();
                        ToastHelper.ShowToast("系统错误，请稍后重试！", CommonAVChatActivity.this);
                    }

                }

                @Override
                public void onComplete() {

                }
            });
    }

    private void startEndLive() {
        // Caller-side end report, using the current user id and the launch-supplied host id.
        // Errors are ignored, and on success only the video record list is asked to refresh.
        mLiveRepository.endLive(AccountRepository.getUser().id, mHostId, new DataCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean bean) {
                EventBus.getDefault().post(new RefreshVideoRecordEvent());
                Log.d("main", "结束直播");
            }

            @Override
            public void onError(ApiErrorBean errorBean) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * The ids come from the stored incoming-call user. Once the end request returns, ended or
     * not, ChangeChatStatus(false) undoes the true posted when connecting.
     */
    private void acceptEndLive() {
        CallUserBean bean = AccountRepository.getCallUserBean();
        mLiveRepository.endLive(bean.userId, bean.hostId, new DataCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean bean) {
                EventBus.getDefault().post(new RefreshVideoRecordEvent());
                EventBus.getDefault().post(new ChangeChatStatus(false));
                Log.d("main", "结束直播");
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                EventBus.getDefault().post(new ChangeChatStatus(false));
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Allows the deduction when the fee equals the balance; it hangs up only when the fee is
     * strictly greater. For example, with matchFee 5: a balance of 3 hangs up with NO_MONEY, and a
     * balance of 5 deducts.
     */
    private void computeFree() {
        HostConfigBean configBean = AccountRepository.getFreConfig();
        AccountBean accountBean = AccountRepository.getAccountBean();
        if (configBean.matchFee > accountBean.getAvailable()) {
            avChatUI.setCalHangUpEnum(CallHangUpEnum.NO_MONEY);
            avChatUI.onHangUp();
            ToastHelper.ShowToast("余额不足，已中断视频聊天", this);
        } else {
            deduct();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent event) {
        // After a payment completes, the account is fetched again so the cached balance and the
        // displayed text reflect the recharge.
        getAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(QueryAccountSuccessEven even) {
        HostConfigBean configBean = AccountRepository.getFreConfig();
        AccountBean accountBean = AccountRepository.getAccountBean();
        // The balance text is refreshed on both sides whenever account info is queried, as long as
        // a gift dialog has bound the view.
        if (mAccountBalance != null) {
            mAccountBalance.setText(String.format("%s元 >", AccountRepository.getAccountBean().getAvailable()));
        }
        if (accountBean != null && !mIsInComingCall) {
            // This only warns the billed caller. The hang-up itself happens at the next
            // computeFree tick, which makes the same comparison.
            if (configBean.matchFee > accountBean.getAvailable()) {
                mNiceDialog.setContent(String.format("余额不足%s元，即将退出视频聊天", configBean.matchFee));
                mNiceDialog.show(getSupportFragmentManager());
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the caller-side buttons register this activity as their click listener.
        switch (v.getId()) {
            case R.id.gift:
                mGiftDialog.show(getSupportFragmentManager());
                break;
            case R.id.renewals_chat:
                RechargeActivity.start(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each dialog is dismissed only if it is currently added, so dialogs that were never built
        // or never shown are skipped. This happens before super.onDestroy runs.
        if (mGiftDialog != null) {
            if (mGiftDialog.isAdded()) {
                mGiftDialog.dismiss();
            }
        }

        if (mNiceDialog != null) {
            if (mNiceDialog.isAdded()) {
                mNiceDialog.dismiss();
            }
        }

        if (mMasterGiftDialog != null) {
            if (mMasterGiftDialog.isAdded()) {
                mMasterGiftDialog.dismiss();
            }
        }
        super.onDestroy();
        // Of the three repositories, only the gift repository gets an onDestroy call here.
        if (mGiftRepository != null) {
            mGiftRepository.onDestroy();
        }
        // Pairs with the register call in initView, so no event is delivered after the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
