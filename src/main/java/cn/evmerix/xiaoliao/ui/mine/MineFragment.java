/*
 * Builds the account tab of the app: it shows the user's name, balance and, for anchors, gift and
 * watch-fee totals, plus a short list of follows or fans and a do-not-disturb switch. onCreateView
 * binds the views, registers with EventBus and fetches the balance figures. The first visible call
 * after binding, in setUserVisibleHint, then picks one of three layouts from the user's gender and
 * anchor flag, loads the matching list and wires the switch. Later visible calls and onResume only
 * fetch the figures again, and main-thread EventBus subscribers refresh parts of the page when
 * other screens report changes. One ButterKnife click handler opens other screens, checks for
 * updates, clears the cache or logs out, and onDestroyView releases everything that onCreateView
 * and the first visible call set up.
 */
package cn.evmerix.xiaoliao.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.WebActivity;
import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.profiles.UserFacadesBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.system.UpdateInfoBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.protocol.ProtocolRepository;
import cn.evmerix.data.data.provider.system.SystemRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.mine.style.MyFansHorizontalAdapter;
import cn.evmerix.xiaoliao.adapter.mine.style.MyFocusHorizontalAdapter;
import cn.evmerix.xiaoliao.dialog.BaseNiceDialog;
import cn.evmerix.xiaoliao.dialog.NiceAlertDialog;
import cn.evmerix.xiaoliao.event.FollowEvent;
import cn.evmerix.xiaoliao.event.QueryAccountSuccessEven;
import cn.evmerix.xiaoliao.event.RefreshVideoRecordEvent;
import cn.evmerix.xiaoliao.event.UserInfoLoadSuccessEvent;
import cn.evmerix.xiaoliao.event.UserProfileInfoLoadSuccessEvent;
import cn.evmerix.xiaoliao.helper.UpdateHelper;
import cn.evmerix.xiaoliao.service.AccountInfoIntentService;
import cn.evmerix.xiaoliao.ui.AgreementWebActivity;
import cn.evmerix.xiaoliao.ui.mine.anchor.ToBeAnchorActivity;
import cn.evmerix.xiaoliao.ui.mine.commission.ShareAndEarnActivity;
import cn.evmerix.xiaoliao.ui.mine.setting.AdverseActivity;
import cn.evmerix.xiaoliao.ui.mine.user.MyBalanceActivity;
import cn.evmerix.xiaoliao.ui.mine.user.MyIncomeActivity;
import cn.evmerix.xiaoliao.ui.mine.user.UserActivity;
import cn.evmerix.xiaoliao.ui.mine.user.WithdrawActivity;
import cn.evmerix.xiaoliao.utils.CacheUtil;
import cn.evmerix.xiaoliao.utils.LogoutUtils;
import cn.evmerix.xiaoliao.view.itemMineTopView.ItemMineTopView;

import com.meituan.android.walle.WalleChannelReader;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseHeadFragment {

    /**
     * Request code handed to UserActivity.start; onActivityResult reloads name, age and avatar
     * only when this same code comes back with RESULT_OK.
     */
    private static final int EDIT_USER = 62;
    @BindView(R.id.itemMineTopView)
    ItemMineTopView mItemMineTopView;
    @BindView(R.id.my_focus_man)
    OptionViewImpl mMyFocusMan;
    @BindView(R.id.my_focus_man_women)
    OptionViewImpl mMyFocusManWomen;
    @BindView(R.id.my_fans)
    OptionViewImpl mMyFans;
    @BindView(R.id.share_and_earn)
    OptionViewImpl mShareAndEarn;
    @BindView(R.id.withdraw)
    OptionViewImpl mWithdraw;
    @BindView(R.id.clean_cache)
    OptionViewImpl mCleanCache;
    @BindView(R.id.version)
    OptionViewImpl mVersion;
    @BindView(R.id.feedback)
    OptionViewImpl mFeedback;
    @BindView(R.id.about_us)
    OptionViewImpl mAboutUs;
    @BindView(R.id.logout)
    OptionViewImpl mLogout;

    @BindView(R.id.ll_balance)
    LinearLayout mLlBalance;
    @BindView(R.id.ll_gift)
    LinearLayout mLlGift;
    @BindView(R.id.ll_watch)
    LinearLayout mLlWatch;

    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.recharge)
    TextView mRecharge;
    @BindView(R.id.my_gift)
    TextView mMyGift;
    @BindView(R.id.my_watch_fee)
    TextView mMyWatchFee;
    @BindView(R.id.contact_service)
    OptionViewImpl mContactService;
    @BindView(R.id.focus_recycler_view)
    RecyclerView mFocusRecyclerView;
    @BindView(R.id.focus_recycler_view_line)
    View mFocusRecyclerViewLine;
    @BindView(R.id.fans_recycler_view)
    RecyclerView mFansRecyclerView;
    @BindView(R.id.fans_recycler_view_line)
    View mFansRecyclerViewLine;
    @BindView(R.id.masterIncomeHelperImageView)
    ImageView mMasterIncomeHelperImageView;
    @BindView(R.id.want_show)
    RelativeLayout mWantShow;
    @BindView(R.id.want_show_line)
    View mWantShowLine;
    @BindView(R.id.trouble_mode)
    RelativeLayout mTroubleMode;
    @BindView(R.id.trouble_mode_line)
    View mTroubleModeLine;
    @BindView(R.id.trouble_mode_btn)
    CheckBox mTroubleModeBtn;

    // Model层
    private HostRepository mHostRepository = new HostRepository();
    /**
     * Created in onCreateView before initUserFacades needs it; onDestroyView null-checks it.
     */
    private UserProfilesRepository mUserProfilesRepository;
    private ProtocolRepository mProtocolRepository;
    private SystemRepository mSystemRepository = new SystemRepository();

    /**
     * Created only on the first visible call with bound views, so it stays null until then;
     * userInfo and getCustom depend on it, and onDestroyView null-checks it for the case where the
     * page was never shown.
     */
    private UserRepository mUserRepository;

    /**
     * Set again by each onCreateView and cleared on the first visible call with bound views, so
     * heads, style, listeners and lists are set up once per view.
     */
    private boolean isFirstLoad = true;

    private MyFansHorizontalAdapter mFansAdapter;
    private MyFocusHorizontalAdapter mFocusAdapter;

    /**
     * Non-null only once onCreateView has bound the views; setUserVisibleHint and onResume test it
     * because the visibility hint can arrive before any view exists.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated layout goes through the base class's setContentView, and the view it
        // returns is the one that is bound and returned.
        View view = setContentView(inflater.inflate(R.layout.fragment_mine, container, false));
        unbinder = ButterKnife.bind(this, view);
        // Resetting here makes a recreated view go through the full setup again on its next
        // visible call.
        isFirstLoad = true;

        // Paired with unregister in onDestroyView, so subscribers run only while a view exists;
        // EventBus throws if the same object is registered twice, which this pairing avoids.
        EventBus.getDefault().register(this);

        mProtocolRepository = new ProtocolRepository();
        mUserProfilesRepository = new UserProfilesRepository();

        // Fetches the balance figures as soon as the view exists, even before the page is shown.
        initUserFacades();
        // The help icon only becomes visible for anchors, in initStyle.
        mMasterIncomeHelperImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.open(getActivity(), "https://app.example/h5/Help/help.html");
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hidden calls do nothing; visible calls either run the one-time setup or, once it has
        // run, only refresh the figures.
        if (isVisibleToUser) {
            if (isFirstLoad && unbinder != null) {
                isFirstLoad = false;
                mUserRepository = new UserRepository();
                initHead();
                initStyle();
                initUserInfo();
                // Stored profiles can still be null at this point; the onProfile subscriber fills
                // the profile fields once they load.
                if (AccountRepository.getUserProfiles() != null) {
                    initUserProfileInfo(AccountRepository.getUserProfiles());
                }
                // Attached after initUserProfileInfo, so setting the saved switch state here does
                // not send an update.
                initListener();
            } else if (unbinder != null) {
                initUserFacades();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the page is the visible one and its views are bound, and also starts
        // AccountInfoIntentService with the host activity.
        if (getUserVisibleHint()) {
            if (unbinder != null) {
                initUserFacades();
                AccountInfoIntentService.start(getActivity());
            }
        }
    }

    private void initHead() {
        getBaseHeadView().showTitle("我的");
        initCacheInfo();
        // The version row shows the app version as text, and its right arrow is hidden.
        mVersion.setRightText(CommonUtil.getVersion(getActivity()));
        mVersion.setRightImageVisibility(View.GONE);
    }

    private void initStyle() {
        // Gender 1 maps to style 1 and any other gender to style 2; the next line lets the anchor
        // flag override both with 3. For example, a gender 1 anchor gets 3, and a gender 2
        // non-anchor gets 2.
        int style = AccountRepository.getUser().gender != 1 ? 2 : 1;
        style = AccountRepository.getUser().isAnchor() ? 3 : style;
        showStyle(style);
        // Anchors load fans and see the withdraw row and the income help icon; all other users
        // load follows and have both hidden.
        if (AccountRepository.getUser().isAnchor()) {
            initFansData();
            mWithdraw.setVisibility(View.VISIBLE);
            mMasterIncomeHelperImageView.setVisibility(View.VISIBLE);
        } else {
            initFocusData();
            mWithdraw.setVisibility(View.GONE);
            mMasterIncomeHelperImageView.setVisibility(View.GONE);
        }
    }

    private void initUserInfo() {
        UserBean userBean = AccountRepository.getUser();
        mItemMineTopView.setName(userBean.getDisplayName());
        mItemMineTopView.setSexAge(userBean.getAge(), userBean.gender);
        mItemMineTopView.setAvatarImg(AccountRepository.getUser().avatarFull);
    }

    /**
     * Each case sets only the views it lists, and every other view keeps its layout default. Case
     * 3 leaves the follows list and the trouble mode row untouched, and case 2 leaves the fans
     * list untouched. When an account bean is cached, the balance is prefilled from it until
     * initUserFacades overwrites it.
     */
    private void showStyle(int style) {
        switch (style) {
            case 1:
                mFocusRecyclerView.setVisibility(View.VISIBLE);
                mFocusRecyclerViewLine.setVisibility(View.GONE);
                mFansRecyclerView.setVisibility(View.GONE);
                mFansRecyclerViewLine.setVisibility(View.GONE);
                mMyFocusMan.setVisibility(View.VISIBLE);
                mMyFocusManWomen.setVisibility(View.GONE);
                mMyFans.setVisibility(View.GONE);
                mLlBalance.setVisibility(View.VISIBLE);
                mRecharge.setVisibility(View.VISIBLE);
                mWantShow.setVisibility(View.GONE);
                mWantShowLine.setVisibility(View.GONE);
                if (AccountRepository.getAccountBean() != null) {
                    mBalance.setText(MoneyHelper.format(AccountRepository.getAccountBean().getAvailable()));
                }
                mTroubleMode.setVisibility(View.GONE);
                mTroubleModeLine.setVisibility(View.GONE);
                break;
            case 2: // 我想上镜
                mWantShowLine.setVisibility(View.VISIBLE);
                mWantShow.setVisibility(View.VISIBLE);
                mFocusRecyclerView.setVisibility(View.VISIBLE);
                mFocusRecyclerViewLine.setVisibility(View.VISIBLE);
                mFansRecyclerViewLine.setVisibility(View.GONE);
                mMyFocusMan.setVisibility(View.VISIBLE);
                mMyFocusManWomen.setVisibility(View.GONE);
                mMyFans.setVisibility(View.GONE);
                mLlBalance.setVisibility(View.VISIBLE);
                mRecharge.setVisibility(View.VISIBLE);
                if (AccountRepository.getAccountBean() != null) {
                    mBalance.setText(MoneyHelper.format(AccountRepository.getAccountBean().getAvailable()));
                }
                mTroubleMode.setVisibility(View.GONE);
                mTroubleModeLine.setVisibility(View.GONE);
                break;
            case 3:
                mLlBalance.setVisibility(View.VISIBLE);
                mRecharge.setVisibility(View.GONE);
                mLlGift.setVisibility(View.VISIBLE);
                mLlWatch.setVisibility(View.VISIBLE);
                mWantShow.setVisibility(View.GONE);
                mWantShowLine.setVisibility(View.GONE);
                mMyFocusManWomen.setVisibility(View.GONE);
                mFansRecyclerView.setVisibility(View.VISIBLE);
                mMyFocusMan.setVisibility(View.GONE);
                mMyFans.setVisibility(View.VISIBLE);
                if (AccountRepository.getAccountBean() != null) {
                    mBalance.setText(MoneyHelper.format(AccountRepository.getAccountBean().getAvailable()));
                }
                break;
        }
    }

    /**
     * On success, the balance is always overwritten from the response, and the gift and watch
     * totals are written only for anchors. Completion and errors are ignored, so a failed fetch
     * leaves the earlier text in place.
     */
    private void initUserFacades() {
        mUserProfilesRepository.getUserFacades(new DataCallBack<UserFacadesBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(UserFacadesBean data) {
                mBalance.setText(MoneyHelper.format(data.balance));
                if (AccountRepository.getUser().isAnchor()) {
                    mMyGift.setText(MoneyHelper.format(data.totalGiftPrice));
                    mMyWatchFee.setText(MoneyHelper.format(data.totalWatchPrice));
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {

            }
        });
    }

    private void initFocusData() {
        // Requests follows with arguments 0 and 10. An empty list hides the row and its divider.
        // Otherwise a new horizontal layout manager and adapter are created on each call, so a
        // reload triggered by FollowEvent replaces the list instead of appending to it.
        mHostRepository.getFocus(0, 10, new DataListCallBack<HostFollowBean>() {
            @Override
            public void onSuccess(ListData<HostFollowBean> data) {
                if (data.getList().size() == 0) {
                    mFocusRecyclerView.setVisibility(View.GONE);
                    mFocusRecyclerViewLine.setVisibility(View.GONE);
                } else {
                    mFocusRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    mFocusAdapter = new MyFocusHorizontalAdapter(getActivity());
                    mFocusRecyclerView.setAdapter(mFocusAdapter);
                    mFocusAdapter.setData(data.getList());
                    mFocusRecyclerViewLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                // Unlike the fans request, a failure here shows the server's error text.
                ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initFansData() {
        // Same flow as initFocusData but for fans. In the non-empty case the divider is left as it
        // was, and a chat tap on an item goes to userInfo with that contact's id. Errors are
        // dropped without a toast.
        mHostRepository.getFan(0, 10, new DataListCallBack<HostFollowBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(ListData<HostFollowBean> data) {
                if (data.getList().size() == 0) {
                    mFansRecyclerView.setVisibility(View.GONE);
                    mFansRecyclerViewLine.setVisibility(View.GONE);
                } else {
                    mFansRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    mFansAdapter = new MyFansHorizontalAdapter(getActivity());
                    mFansRecyclerView.setAdapter(mFansAdapter);
                    mFansAdapter.setData(data.getList());
                    mFansAdapter.setOnChatClickListener(new MyFansHorizontalAdapter.OnChatClickListener() {
                        @Override
                        public void onChatClickListener(String contactId) {
                            userInfo(contactId);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {

            }
        });
    }

    /**
     * Looks up the tapped contact by user name. An anchor needs a second request for its profile
     * so that both the profile id and the user id can be passed to startP2PSession. Any other user
     * opens a plain session with false and -1 ids. The nested request shows its own progress
     * dialog, and its onComplete dismisses it.
     */
    private void userInfo(final String contactId) {
        showProgressDialog("查询用户信息");
        mUserRepository.getUserByUserName(contactId, new DataCallBack<UserBean>() {
            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(final UserBean userData) {
                if (userData.isAnchor()) {
                    showProgressDialog("查询用户信息");
                    mUserProfilesRepository.getUserProfilesByUserId(userData.id, new DataCallBack<UserProfileBean>() {
                        @Override
                        public void onSuccess(UserProfileBean data) {
                            NimUIKitImpl.startP2PSession(getActivity(), contactId, true, data.id, userData.id);
                        }

                        @Override
                        public void onError(ApiErrorBean errorBean) {
                            ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
                } else {
                    NimUIKitImpl.startP2PSession(getActivity(), contactId, false, -1, -1);
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
            }
        });
    }

    private void initListener() {
        mTroubleModeBtn.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    /**
     * Sends the switch's new state to the server for the current user and picks the toast text
     * from isChecked. With no stored user, only a generic error toast is shown and nothing is
     * sent.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            if (AccountRepository.getUser() != null) {
                int userId = AccountRepository.getUser().id;
                mUserProfilesRepository.updateDisturbStatus(userId, isChecked, new DataCallBack<UserProfileBean>() {
                    @Override
                    public void onSuccess(UserProfileBean data) {
                        ToastHelper.ShowToast(isChecked ? "已开始勿扰模式" : "已关闭勿扰模式", getActivity());
                    }

                    @Override
                    public void onError(ApiErrorBean errorBean) {
                        ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                ToastHelper.ShowToast("遇到未知错误，请稍后重试", getActivity());
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfile(UserProfileInfoLoadSuccessEvent event) {
        // Reads the stored profiles instead of the event, so the event only serves as a signal
        // that they changed.
        initUserProfileInfo(AccountRepository.getUserProfiles());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUser(UserInfoLoadSuccessEvent event) {
        initUserInfo();
    }

    private void initUserProfileInfo(UserProfileBean data) {
        // Detaching the listener before setChecked and reattaching it afterwards stops the
        // server's own value from being sent back through updateDisturbStatus.
        mTroubleModeBtn.setOnCheckedChangeListener(null);
        mTroubleModeBtn.setChecked(data.disturbStatus);
        mTroubleModeBtn.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mItemMineTopView.setProfileId(String.valueOf(data.id));
        // Anchors see how many days have passed since they became a host, read again from the
        // stored profiles; other users have that field hidden.
        if (AccountRepository.getUser().isAnchor()) {
            mItemMineTopView.setTobeAnchorDayVisible(View.VISIBLE);
            mItemMineTopView.setTobeAnchorDay(AccountRepository.getUserProfiles().becomeHostDays);
        } else {
            mItemMineTopView.setTobeAnchorDayVisible(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshVideoRecordEvent event) {
        // ButterKnife's unbind clears the bound fields, so this check skips the refresh when no
        // views are bound. The refresh runs 500 ms after the event.
        if (mBalance != null) {
            mBalance.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initUserFacades();
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(QueryAccountSuccessEven event) {
        // Shows the cached available amount; without an account bean the current text stays.
        if (AccountRepository.getAccountBean() != null) {
            mBalance.setText(MoneyHelper.format(AccountRepository.getAccountBean().getAvailable()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FollowEvent event) {
        // Only non-anchors show the follows list, so only they reload it when a follow changes;
        // anchors' fans list is left alone.
        if (!AccountRepository.getUser().isAnchor()) {
            initFocusData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_USER && resultCode == Activity.RESULT_OK) {
            initUserInfo();
        }
    }

    /**
     * A single handler for every clickable row, routed by view id.
     */
    @OnClick({R.id.version, R.id.share_and_earn, R.id.withdraw, R.id.clean_cache, R.id.feedback, R.id.about_us, R.id.logout, R.id.recharge, R.id.ll_balance, R.id.ll_gift, R.id.ll_watch,
            R.id.my_focus_man, R.id.my_focus_man_women, R.id.my_fans, R.id.contact_service, R.id.want_show, R.id.trouble_mode, R.id.itemMineTopView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.trouble_mode:
                // Clicking the checkbox itself fires mOnCheckedChangeListener, so tapping anywhere
                // on the row also sends the server update.
                mTroubleModeBtn.performClick();
                break;
            case R.id.itemMineTopView:
                UserActivity.start(getActivity(), EDIT_USER);
                break;
            case R.id.ll_balance: // 跳到余额页面
                MyBalanceActivity.start(getActivity());
                break;
            case R.id.recharge: // 跳到充值页面
                RechargeActivity.start(getActivity());
                break;
            case R.id.ll_gift: // 跳到我的收益页面（我的礼物）
                MyIncomeActivity.start(MineFragment.this.getActivity(), 0);
                break;
            case R.id.ll_watch: // 跳到我的收益-观看费
                MyIncomeActivity.start(MineFragment.this.getActivity(), 1);
                break;
            case R.id.my_focus_man: // 跳到我的关注（男用户）
                MyFocusActivity.start(getActivity());
                break;
            // Shows the same follows screen as the row above.
            case R.id.my_focus_man_women: // 跳到我的关注（女用户）
                MyFocusActivity.start(getActivity());
                break;
            case R.id.my_fans: // 跳到我的粉丝
                MyFansActivity.start(getActivity());
                break;
            case R.id.contact_service: // 跳到联系客服
                getCustom();
                break;
            case R.id.want_show: // 跳到我想上镜
                ToBeAnchorActivity.start(getActivity());
                break;
            case R.id.share_and_earn:
                ShareAndEarnActivity.start(getActivity());
                break;
            case R.id.clean_cache:
                // Skips clearing when the displayed size equals the formatted zero size. This
                // relies on CacheUtil formatting its text the same way as Formatter. After
                // clearing, the size is read again for display.
                if (mCleanCache.getRightText().equals(Formatter.formatFileSize(getActivity(), 0))) {
                    break;
                }
                CacheUtil.getInstance().clearImageAllCache(getActivity());
                initCacheInfo();
                break;
            case R.id.version:
                // The channel is read from the installed package through Walle. An "offline"
                // channel selects a separate platform name, and that name is sent with the current
                // version to ask for update info.
                String channel = WalleChannelReader.getChannel(MyApplication.getInstance());
                String channelName = "offline".equals(channel) ? "Android-Offline" : "Android";
                mSystemRepository.getUpdateInfo(channelName, CommonUtil.getVersion(getActivity()), new DataCallBack<UpdateInfoBean>() {
                    @Override
                    public void onSuccess(final UpdateInfoBean data) {
                        if (data != null && data.hasNew) {
                            // The Java literal "\\\\n" is the regex \\n, which matches a backslash
                            // followed by n in the note text; each match becomes a real newline,
                            // so the text a\nb with a literal backslash shows as two lines.
                            String updateContent = data.lastVersion.versionNote.replaceAll("\\\\n", "\n");
                            UpdateHelper.createUpdateDialog(getActivity(), data.lastVersion.url, data.lastVersion.versionName, updateContent
                                    , new UpdateHelper.UpdateListener() {
                                        @Override
                                        public void onUpdate() {
                                            // For a forced update, a dialog that cannot be
                                            // cancelled stays up during the download; an optional
                                            // update only shows a toast.
                                            if (data.forceFlag) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                                        .setTitle("提示")
                                                        .setMessage("正在下载安装包，请先安装新版再使用");
                                                builder.setCancelable(false);
                                                builder.show();
                                            } else {
                                                ToastHelper.ShowToast("正在下载安装包", getActivity());
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            // Declining a forced update logs the user out through
                                            // a new UserProfilesRepository; declining an optional
                                            // update does nothing.
                                            if (data.forceFlag) {
                                                ToastHelper.ShowToast("需要安装新版才能继续使用", getActivity());
                                                LogoutUtils.logout(getActivity(), new UserProfilesRepository());
                                            }
                                        }
                                    });

                        } else {
                            ToastHelper.ShowToast("当前已是最新版本", getActivity());
                        }
                    }

                    @Override
                    public void onError(ApiErrorBean errorBean) {
                        ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case R.id.feedback:
                AdverseActivity.start(getActivity());
                break;
            case R.id.about_us:
                AgreementWebActivity.start(getActivity(), "about_us", "关于我们");
                break;
            case R.id.logout:
                // Asks for confirmation first; only the right button logs out, and it does so on
                // the UI thread with the fragment's own repository.
                new NiceAlertDialog().init().setTitle("提示").setContent("你确定要退出登录么？")
                        .setLeftButton("取消", new NiceAlertDialog.LeftListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setRightButton("退出", new NiceAlertDialog.RightListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogoutUtils.logout(getActivity(), mUserProfilesRepository);
                                    }
                                });
                            }
                        })
                        .show(getChildFragmentManager());
                break;
            case R.id.withdraw:
                WithdrawActivity.start(getActivity());
                break;
        }
    }

    /**
     * Uses only the first returned account. When it has a non-empty user name, the name is stored
     * through AccountRepository and a plain chat session is opened with it. An empty list or a
     * blank name does nothing and shows no toast.
     */
    private void getCustom() {
        mUserRepository.getCustom(new DataListCallBack<UserBean>() {
            @Override
            public void onSuccess(ListData<UserBean> data) {
                if (data != null && data.getSize() > 0 && !TextUtils.isEmpty(data.getList().get(0).userName)) {
                    Log.d("main", data.getList().get(0).userName);
                    AccountRepository.saveUserCustom(data.getList().get(0).userName);
                    NimUIKitImpl.startP2PSession(MineFragment.this.getActivity(), data.getList().get(0).userName, false, -1, -1);
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), MineFragment.this.getActivity());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initCacheInfo() {
        mCleanCache.setRightText(culCache());
    }

    /**
     * Returns the cache size as display text, the same text that the clean-cache branch compares
     * against the formatted zero size.
     */
    private String culCache() {
        return CacheUtil.getInstance().getCacheSize(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mSystemRepository.onDestroy();
        if (mUserProfilesRepository != null) {
            mUserProfilesRepository.onDestroy();
        }
        if (mUserRepository != null) {
            mUserRepository.onDestroy();
        }
        if (mHostRepository != null) {
            mHostRepository.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
