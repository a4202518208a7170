/*
 * Builds the home screen: a banner strip, a three-tab pager of child lists, and, for anchor
 * accounts only, two short lists of user profiles with their containers. onCreateView reads the
 * channel and version, registers with EventBus and runs the init steps, and onDestroyView cancels
 * every repository and unregisters. mIsHost is taken from the stored account and decides which
 * lists load, which button image shows and what the quick-match button does. For non-anchors,
 * quick match checks the balance against the match fee, asks the host repository for a match,
 * starts a live session and opens a video call. For anchors, quick match opens
 * LookingBrotherActivity instead.
 */
package cn.evmerix.xiaoliao.ui.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.WebActivity;
import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.base.util.AppUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.banner.BannerBean;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.host.HostConfigBean;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.banner.BannerRepository;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.view.banner.BannerView;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.dialog.BaseNiceDialog;
import cn.evmerix.xiaoliao.dialog.NiceAlertDialog;
import cn.evmerix.xiaoliao.event.RefreshActivePerson;
import cn.evmerix.xiaoliao.event.UserProfileInfoLoadSuccessEvent;
import cn.evmerix.xiaoliao.ui.index.child.HotFragment;
import cn.evmerix.xiaoliao.ui.index.child.NearByFragment;
import cn.evmerix.xiaoliao.ui.index.child.NewTalentFragment;
import cn.evmerix.xiaoliao.ui.mine.RechargeActivity;
import cn.evmerix.xiaoliao.utils.TabLayoutUtils;
import cn.evmerix.xiaoliao.view.ItemFindManView;
import cn.evmerix.xiaoliao.yunxincall.base.CommonAVChatActivity;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.meituan.android.walle.WalleChannelReader;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class IndexFragment extends BaseHeadFragment {

    /**
     * 顶部图片
     */
    @BindView(R.id.bannerView) BannerView mBannerView;
    /**
     * 兄弟相关布局
     */
    @BindView(R.id.itemFindManView) ItemFindManView mItemFindManView;
    /**
     * Second profile list: it is filled by the getBoys request whose last argument is 1, and a
     * click on the whole view opens LookingBrotherActivity with 0, the reverse of
     * mItemFindManView.
     */
    @BindView(R.id.itemFindManView2) ItemFindManView mItemFindManView2;
    /**
     * 最顶部布局
     */
    @BindView(R.id.collapsingToolbarLayout) CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Tab标签
     */
    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    /**
     * ViewPager 内容
     */
    @BindView(R.id.view_pager) ViewPager mViewPager;
    /**
     * 顶部搜索
     */
    @BindView(R.id.search) ImageView mSearch;
    /**
     * mLlFind, mLlFind2 and mDvLine are shown only for anchor accounts; see initItemView.
     */
    @BindView(R.id.appBarLayout) AppBarLayout mAppBarLayout;
    @BindView(R.id.ll) RelativeLayout mLl;
    @BindView(R.id.quick_match) ImageButton mQuickMatch;
    @BindView(R.id.dv_line) View mDvLine;
    @BindView(R.id.ll_find2) RelativeLayout mLlFind2;
    @BindView(R.id.ll_find) RelativeLayout mLlFind;

    /**
     * Supplies the banner list for initBannerView.
     */
    private BannerRepository mRepository;
    private HostRepository mHostRepository;
    private MemberRepository mMemberRepository;
    private UserProfilesRepository mUserProfilesRepository;
    private UserRepository mUserRepository;
    private LiveRepository mLiveRepository;

    /**
     * Recomputed from AccountRepository in both initStatus and initItemView on every view
     * creation; it gates the refresh event and the quick-match branch.
     */
    private boolean mIsHost;

    /**
     * Five repositories are made here and live as long as the fragment; UserProfilesRepository is
     * made on first use in initBoys, so onDestroyView has to null-check it.
     */
    public IndexFragment() {
        mRepository = new BannerRepository();
        mHostRepository = new HostRepository();
        mMemberRepository = new MemberRepository();
        mUserRepository = new UserRepository();
        mLiveRepository = new LiveRepository();
    }

    Unbinder unbinder;
    /**
     * Both are sent with each quickMatch request and are set in onCreateView.
     */
    String versionName;
    String versionType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_index, container, false));
        unbinder = ButterKnife.bind(this, view);
        // Only the channel "offline" gives "Android-Offline"; any other channel, or none at all
        // (equals on null is false), gives "Android".
        versionType = "offline".equals(
            WalleChannelReader.getChannel(MyApplication.getInstance())) ? "Android-Offline" : "Android";
        versionName = AppUtils.getAppVersionName(getActivity(), "cn.evmerix.xiaoliao");
        // Paired with unregister in onDestroyView; EventBus refuses a second register of the same
        // subscriber, so every new view needs that earlier unregister.
        EventBus.getDefault().register(this);
        initViewPager();
        // initStatus and initItemView each read the anchor flag themselves, so their order with
        // respect to the pager and banner does not matter.
        initStatus();
        initBannerView();
        initItemView();
        initListener();
        return view;
    }

    /**
     * 初始化快速匹配
     */
    private void initStatus() {
        mIsHost = AccountRepository.getUser().isAnchor();
        // Anchors get the "looking for brother" button image; all other accounts get the match
        // image.
        mQuickMatch.setBackground(ContextCompat.getDrawable(getActivity(),
            mIsHost ? R.drawable.btn_looking_for_brother : R.drawable.btn_match));
    }

    /**
     * 初始化兄弟view
     */
    private void initItemView() {
        mIsHost = AccountRepository.getUser().isAnchor();
        // The two list containers and their divider are hidden with GONE rather than INVISIBLE, so
        // for non-anchors they take no space in the layout.
        mLlFind.setVisibility(mIsHost ? View.VISIBLE : View.GONE);
        mLlFind2.setVisibility(mIsHost ? View.VISIBLE : View.GONE);
        mDvLine.setVisibility(mIsHost ? View.VISIBLE : View.GONE);
        if (mIsHost) {
            initBoys();
        }
    }

    private void initBoys() {
        // Created on the first call rather than in the constructor, and kept for each refresh
        // event, so onDestroyView cancels every request it made.
        if (mUserProfilesRepository == null) {
            mUserProfilesRepository = new UserProfilesRepository();
        }
        // The two requests differ only in their last argument: 0 fills mItemFindManView and 1
        // fills mItemFindManView2. Errors and completion are ignored, so a failed refresh leaves
        // the previous list showing.
        mUserProfilesRepository.getBoys(0, 5, 0, new DataListCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(ListData<UserProfileBean> data) {
                mItemFindManView.setList(data.getList());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(ApiErrorBean bean) {

            }
        });
        mUserProfilesRepository.getBoys(0, 5, 1, new DataListCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(ListData<UserProfileBean> data) {
                mItemFindManView2.setList(data.getList());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(ApiErrorBean bean) {

            }
        });
        // This runs again on each refresh event; setOnClickListener replaces the earlier listener,
        // so clicks do not pile up.
        initItemListener();
    }

    /**
     * 初始化兄弟item点击事件
     */
    private void initItemListener() {
        mItemFindManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LookingBrotherActivity.start(getActivity(), 1);
            }
        });
        mItemFindManView.setOnItemClickListener(new ItemFindManView.OnItemClickListener() {
            @Override
            public void onClick(UserProfileBean userProfileBean) {
                // Items without a user do nothing. An item whose userName matches the signed-in
                // account shows a toast instead of opening a chat with oneself.
                if (userProfileBean.user != null) {
                    if (userProfileBean.user
                        .userName
                        .equals(AccountRepository.getUser().userName)) {
                        ToastHelper.ShowToast("无法与自己聊天", getActivity());
                    } else {
                        userInfo(userProfileBean.user.userName);
                    }
                }
            }
        });

        mItemFindManView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LookingBrotherActivity.start(getActivity(), 0);
            }
        });
        mItemFindManView2.setOnItemClickListener(new ItemFindManView.OnItemClickListener() {
            @Override
            public void onClick(UserProfileBean userProfileBean) {
                if (userProfileBean.user != null) {
                    if (userProfileBean.user
                        .userName
                        .equals(AccountRepository.getUser().userName)) {
                        ToastHelper.ShowToast("无法与自己聊天", getActivity());
                    } else {
                        userInfo(userProfileBean.user.userName);
                    }
                }
            }
        });
    }

    /**
     * Looks up the clicked user by name. For an anchor it also fetches the profile so the chat
     * session gets the profile id and user id; for anyone else the session starts with -1 for
     * both.
     */
    private void userInfo(final String contactId) {
        showProgressDialog("查询用户信息");
        mUserRepository.getUserByUserName(contactId, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(final UserBean userData) {
                if (userData.isAnchor()) {
                    // The outer request's onComplete also dismisses the dialog. Showing it again
                    // ties it to this inner request, whose own onComplete dismisses it.
                    showProgressDialog("查询用户信息");
                    mUserProfilesRepository.getUserProfilesByUserId(userData.id,
                        new DataCallBack<UserProfileBean>() {
                            @Override
                            public void onSuccess(UserProfileBean bean) {
                                NimUIKitImpl.startP2PSession(getActivity(), contactId, true,
                                    bean.id, userData.id);
                            }

                            @Override
                            public void onError(ApiErrorBean bean) {
                                ToastHelper.ShowToast(bean.getInfo(), getActivity());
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
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取广告图片
     */
    private void initBannerView() {
        // Each banner's imageFull becomes one slide. The same list object is kept for clicks, so
        // slide position N opens the link of banner N.
        mRepository.getBanners(0, 4, BannerRepository.AD_TYPE.banner,
            new DataListCallBack<BannerBean>() {
                @Override
                public void onSuccess(final ListData<BannerBean> data) {
                    List<String> list = new ArrayList<>();
                    for (BannerBean bean : data.getList()) {
                        list.add(bean.imageFull);
                    }
                    mBannerView.start(list, R.drawable.ic_indicator_normal,
                        R.drawable.ic_indeicator_selected, R.drawable.default_square_image_1);
                    //点击事件
                    mBannerView.setBannerClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Guards the click index. For example, with three banners a position
                            // of 3 fails the size check and nothing opens; an empty link is
                            // skipped as well.
                            if (data.getList() != null && data.getList().size() > position) {
                                String link = data.getList().get(position).link;
                                if (!TextUtils.isEmpty(link)) {
                                    WebActivity.open(getActivity(), link);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(ApiErrorBean bean) {

                }
            });
    }

    /**
     * 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshActivePerson refreshActivePerson) {
        if (mIsHost) {
            initBoys();
        }
    }

    private void initViewPager() {
        TabLayoutUtils.setIndicator(mTabLayout, 16, 16);
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // With three tabs, a limit of 3 keeps every child page alive instead of rebuilding it on
        // each swipe.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });
    }

    /**
     * Wired through the view binding, which sends both buttons here. Anchors go straight to
     * LookingBrotherActivity with 0; everyone else goes through the balance check in accountInfo.
     */
    @OnClick({ R.id.search, R.id.quick_match }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                //搜索
                SearchActivity.start(getActivity());
                break;
            case R.id.quick_match:
                if (mIsHost) {
                    LookingBrotherActivity.start(getActivity(), 0);
                } else {
                    accountInfo();
                }
                break;
        }
    }

    /**
     * Fetches the balance first so the fee check uses fresh figures. Example: a matchFee of 10
     * with 8 available shows the recharge dialog; 10 available passes, because only a fee strictly
     * greater than the balance blocks the match.
     */
    private void accountInfo() {
        showProgressDialog("获取个人账户信息");
        mMemberRepository.getAccountInfo(new DataCallBack<AccountBean>() {
            @Override
            public void onSuccess(AccountBean bean) {
                HostConfigBean freConfig = AccountRepository.getFreConfig();
                // Without a stored fee config there is nothing to compare against, so the match is
                // abandoned with a toast.
                if (freConfig == null) {
                    ToastHelper.ShowToast("费用信息读取失败", getActivity());
                    return;
                }
                if (freConfig.matchFee > bean.getAvailable()) {
                    new NiceAlertDialog().init()
                        .setTitle("提示")
                        .setContent("余额不足，去充值")
                        .setLeftButton("残忍拒绝", new NiceAlertDialog.LeftListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setRightButton("充值", new NiceAlertDialog.RightListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                RechargeActivity.start(getActivity());
                                dialog.dismiss();
                            }
                        })
                        .show(getChildFragmentManager());
                } else {
                    quickMatch();
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 快速匹配
     */
    private void quickMatch() {
        // The stored profile supplies the longitude and latitude sent below; without it no match
        // is requested.
        if (AccountRepository.getUserProfiles() == null) {
            ToastHelper.ShowToast("匹配出现未知错误，请重试", getActivity());
            return;
        }
        showProgressDialog();
        mHostRepository.quickMatch(versionType, versionName, AccountRepository.getUserProfiles()
            .lon, AccountRepository.getUserProfiles().lat, new DataCallBack<HostBean>() {
            @Override
            public void onSuccess(final HostBean data) {
                // A null result means no suitable host is online, which is told apart from a
                // failed match below.
                if (data == null) {
                    ToastHelper.ShowToast("很抱歉，当前没有适合的在线主播！", getActivity());
                } else if (data.user.id == -1 || data.user.id == 0) {
                    // A user id of -1 or 0 counts as no match, so no live session is started.
                    ToastHelper.ShowToast("匹配失败，请重试！", getActivity());
                } else {
                    // Checked before startLive so no live session is opened when a call cannot
                    // follow. It is checked again after the request, because the login status can
                    // change while it is in flight.
                    if (NIMClient.getStatus() != StatusCode.LOGINED) {
                        ToastHelper.ShowToast("视频聊天系统登录失败，无法聊天", getActivity());
                        return;
                    }
                    // This request shows no dialog of its own and only dismisses one in
                    // onComplete; the outer request's onComplete dismisses it too.
                    mLiveRepository.startLive(data.user.id, new DataCallBack<LiveBean>() {
                        @Override
                        public void onSuccess(LiveBean bean) {
                            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                                ToastHelper.ShowToast("视频聊天系统登录失败，无法聊天", getActivity());
                                return;
                            }
                            // Opens a video call to the matched host, using its userName and id.
                            CommonAVChatActivity.launch(getActivity(), data.user.userName,
                                AVChatType.VIDEO.getValue(), 1, data.user.id);
                            Log.d("main", "发起通话");
                        }

                        @Override
                        public void onError(ApiErrorBean bean) {
                            ToastHelper.ShowToast(bean.getInfo(), getActivity());
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Each repository's onDestroy runs once the view is gone so its callbacks stop touching views
     * that are now unbound. unbind comes first and nulls every bound field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mRepository.onDestroy();
        mHostRepository.onDestroy();
        mMemberRepository.onDestroy();
        mUserRepository.onDestroy();
        mLiveRepository.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mUserProfilesRepository != null) {
            mUserProfilesRepository.onDestroy();
        }
    }

    /**
     * getCount comes from the title array, but getItem knows only indexes 0 to 2; any extra title
     * would show another HotFragment. FragmentStatePagerAdapter calls getItem whenever it needs a
     * page, so each call returns a new instance.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Read when the adapter is built in initViewPager, while the fragment is attached, so
         * getResources is available.
         */
        String[] stringArray = getResources().getStringArray(R.array.index_tab_title);

        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return new HotFragment();
                case 1:
                    return new NewTalentFragment();
                case 2:
                    return new NearByFragment();
                default:
                    return new HotFragment();
            }
        }

        @Override
        public int getCount() {
            return stringArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringArray[position];
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileLoadSucess(UserProfileInfoLoadSuccessEvent event) {

    }
}
