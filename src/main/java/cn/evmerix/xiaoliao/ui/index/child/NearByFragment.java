/*
 * Shows a paged list of hosts near the user's stored location and lets the user start a video call
 * or a chat with one of them. onCreateView reads the channel and version strings, registers for
 * location events, wires up the list and requests the first page. firstLoad and loadMore send the
 * stored longitude and latitude with the base class's page number and length. A
 * LocationSucessEvent repeats the first load, so a list skipped for lack of a profile is filled
 * once a location arrives. onDestroyView releases the binding, the repositories and the event
 * subscription.
 */
package cn.evmerix.xiaoliao.ui.index.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.util.AppUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.index.NearByRVAdapter;
import cn.evmerix.xiaoliao.event.LocationSucessEvent;
import cn.evmerix.xiaoliao.yunxincall.base.CommonAVChatActivity;

import com.meituan.android.walle.WalleChannelReader;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页 附近
 */

public class NearByFragment extends BaseListLoadMoreFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views can be used only
     * between those two calls.
     */
    Unbinder unbinder;

    private HostRepository mHostRepository = new HostRepository();

    /**
     * Unlike the other repositories, this one is created in onCreateView rather than at field
     * initialisation; it is destroyed in onDestroyView.
     */
    private LiveRepository mLiveRepository;
    private UserRepository mUserRepository = new UserRepository();

    private UserProfilesRepository mUserProfilesRepository = new UserProfilesRepository();

    /**
     * Both strings are sent with every nearby-hosts request and are filled in onCreateView before
     * the first load.
     */
    String versionType;
    String versionName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_near_by, container, false));
        unbinder = ButterKnife.bind(this, view);
        // 获取渠道号
        versionType = "offline".equals(WalleChannelReader.getChannel(MyApplication.getInstance())) ? "Android-Offline" : "Android";
        //获取版本号
        versionName = AppUtils.getAppVersionName(getActivity(), "cn.evmerix.xiaoliao");
        // Paired with the unregister in onDestroyView; EventBus refuses to register the same
        // subscriber twice, so a recreated view depends on that pairing.
        EventBus.getDefault().register(this);
        mLiveRepository = new LiveRepository();
        initRecyclerView();
        setAutoEmptyView(false);
        firstLoad();
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        NearByRVAdapter nearByRVAdapter = new NearByRVAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(nearByRVAdapter);
        setLoadMoreAdapter(nearByRVAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
        nearByRVAdapter.setOnVideoButtonClickListener(new NearByRVAdapter.OnVideoButtonClickListener() {
            @Override
            public void onVideoButtonClickListener(HostBean hostBean) {
                final UserProfileBean userProfileBean = hostBean.userProfile;
                // The checks run in this order and only the first match is reported. A host who is
                // both offline and busy gets the offline message. Only a host who is online, not
                // in do-not-disturb and not already chatting reaches startLive.
                if (!userProfileBean.onlineStatus) {
                    ToastHelper.ShowToast("主播不在线", getActivity());
                } else if (userProfileBean.disturbStatus) {
                    ToastHelper.ShowToast("主播没空", getActivity());
                } else if (userProfileBean.chatStatus) {
                    ToastHelper.ShowToast("主播在聊中", getActivity());
                } else {
                    startLive(hostBean);
                }
            }
        });
        nearByRVAdapter.setOnChatClickListener(new NearByRVAdapter.OnChatClickListener() {
            @Override
            public void onChatClickListener(String contactId) {
                userInfo(contactId);
            }
        });
    }

    /**
     * Chains two lookups: first the contact's account by user name, then, for an anchor only, the
     * profile whose id goes into the session. A non-anchor opens a session straight away with
     * false and -1 for both ids.
     */
    private void userInfo(final String contactId) {
        showProgressDialog("查询用户信息");
        mUserRepository.getUserByUserName(contactId, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(final UserBean data) {
                if (data.isAnchor()) {
                    // Shown again for the nested profile request, whose own onComplete dismisses
                    // it.
                    showProgressDialog("查询用户信息");
                    mUserProfilesRepository.getUserProfilesByUserId(data.id, new DataCallBack<UserProfileBean>() {
                        @Override
                        public void onSuccess(UserProfileBean userProfileBean) {

                            // Passes true, the profile id and the account id taken from the outer
                            // lookup.
                            NimUIKitImpl.startP2PSession(getActivity(), contactId, true, userProfileBean.id, data.id);
                        }

                        @Override
                        public void onError(ApiErrorBean apiErrorBean) {
                            ToastHelper.ShowToast(apiErrorBean.getInfo(), getActivity());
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
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * A null host does nothing and shows no dialog. The server's live request must succeed first.
     * After that, the call launches only if the messaging client is logged in and the host's user
     * id is neither 0 nor -1.
     */
    private void startLive(final HostBean hostBean) {
        if (null != hostBean) {
            showProgressDialog("创建中...");
            mLiveRepository.startLive(hostBean.user.id, new DataCallBack<LiveBean>() {
                @Override
                public void onError(ApiErrorBean apiErrorBean) {
                    ToastHelper.ShowToast(apiErrorBean.getInfo(), getActivity());
                }

                @Override
                public void onSuccess(LiveBean liveBean) {
                    //判断视频通话系统是否登录
                    if (NIMClient.getStatus() != StatusCode.LOGINED) {
                        //视频系统未登录
                        ToastHelper.ShowToast("视频聊天系统登录失败，无法聊天", getActivity());
                        return;
                    }
                    // For example, a host with user id 0 gets the "try again later" toast instead
                    // of the call screen.
                    if (hostBean.user.id == -1 || hostBean.user.id == 0) {
                        ToastHelper.ShowToast("发起聊天失败！，请稍后重试", getActivity());
                    } else {
                        // Launches a video-type call addressed by the host's user name and user
                        // id.
                        CommonAVChatActivity.launch(getActivity(), hostBean.user.userName, AVChatType.VIDEO.getValue(), 1, hostBean.user.id);
                        Log.d("main", "发起通话");
                    }

                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // With no stored profile there is no location to send. super.firstLoad() has already run,
        // but no request goes out, and the list stays as it is until a LocationSucessEvent calls
        // firstLoad again.
        if (null == AccountRepository.getUserProfiles()) {
            return;
        }
        // Results go to the base class's first-load callback; loadMore below differs only in using
        // the load-more callback.
        mHostRepository.getNearbyHosts(versionType, versionName, getPageNumber(), getPageLength(), AccountRepository.getUserProfiles().lon, AccountRepository.getUserProfiles().lat, getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Same guard as in firstLoad: without a stored profile, a load-more sends no request.
        if (null == AccountRepository.getUserProfiles()) {
            return;
        }
        mHostRepository.getNearbyHosts(versionType, versionName, getPageNumber(), getPageLength(), AccountRepository.getUserProfiles().lon, AccountRepository.getUserProfiles().lat, getLoadMoreCallback());
    }

    /**
     * Delivered on the main thread, so firstLoad can work with the list views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LocationSucessEvent locationSucessEvent) {
        firstLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Each of the four repositories this fragment holds is given onDestroy here, alongside the
        // unbinding and the unregistering.
        mHostRepository.onDestroy();
        mLiveRepository.onDestroy();
        mUserProfilesRepository.onDestroy();
        mUserRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
