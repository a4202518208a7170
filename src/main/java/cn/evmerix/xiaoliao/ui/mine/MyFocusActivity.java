/*
 * Shows the signed-in user's followed hosts as a paged list with pull-to-refresh and load-more,
 * fetched through HostRepository.getFocus with callbacks supplied by the base list activity. Each
 * row's chat button goes through userInfo, which looks the user up and opens a NIM P2P session;
 * anchors also need a profile lookup first. Each row's video button checks the host's status
 * flags, then goes through startLive, which creates a live record before launching the video call
 * screen. A FollowEvent on the EventBus reloads the list. onDestroy releases every repository and
 * unregisters from the bus.
 */
package cn.evmerix.xiaoliao.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.StringUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.host.DistribUserProfileBean;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.mine.MyFocusActAdapter;
import cn.evmerix.xiaoliao.event.FollowEvent;
import cn.evmerix.xiaoliao.yunxincall.base.CommonAVChatActivity;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFocusActivity extends BaseListLoadMoreActivity {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView       mRecyclerView;

    /**
     * mRepository and mUserProfilesRepository are built when the activity is constructed, while
     * the live and user repositories are built in onCreate. All four are released in onDestroy.
     */
    private HostRepository        mRepository            = new HostRepository();
    private UserProfilesRepository mUserProfilesRepository = new UserProfilesRepository();
    private LiveRepository         mLiveRepository;
    private UserRepository         mUserRepository;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyFocusActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        ButterKnife.bind(this);
        // Registration pairs with the unregister in onDestroy, so FollowEvent reloads reach only a
        // live activity.
        EventBus.getDefault().register(this);

        mUserRepository = new UserRepository();
        mLiveRepository = new LiveRepository();

        initHead();
        initRecyclerView();

        // The loading view is shown before the first request, so the screen is never blank while
        // page one is fetched.
        getBaseLoadingView().showLoading();
        firstLoad();
    }

    private void initHead() {
        getBaseHeadView().showTitle("我的关注");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        MyFocusActAdapter adapter = new MyFocusActAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // Handing the adapter and the refresh layout to the base class lets it drive firstLoad on
        // swipe and loadMore on scroll through the overrides below.
        setLoadMoreAdapter(adapter);
        setRefreshLayout(mSwipeRefreshLayout);

        adapter.setOnChatButtonListener(new MyFocusActAdapter.OnChatButtonListener() {
            @Override
            public void onChatButtonListener(UserBean userBean) {
                userInfo(userBean.userName);
            }
        });
        adapter.setOnVideoButtonClickListener(new MyFocusActAdapter.OnVideoButtonClickListener() {
            @Override
            public void onVideoButtonClickListener(HostFollowBean hostFollowBean) {
                // A row lacking the profile, the host, or a host user name cannot be dialled,
                // because startLive and the call screen need the host's id and user name.
                if (hostFollowBean.hostProfile == null || hostFollowBean.host == null || StringUtils.isEmpty(hostFollowBean.host.userName)) {
                    ToastHelper.ShowToast("该用户信息错误，暂时无法拨打", MyFocusActivity.this);
                } else {
                    DistribUserProfileBean profileBean = hostFollowBean.hostProfile;
                    // Checks run in a fixed order and only the first failing one is reported. For
                    // example, an online host with disturbStatus and chatStatus both true shows
                    // only the busy toast for disturbStatus.
                    if (!profileBean.onlineStatus) {
                        ToastHelper.ShowToast("主播不在线", MyFocusActivity.this);
                    } else if (profileBean.disturbStatus) {
                        ToastHelper.ShowToast("主播没空", MyFocusActivity.this);
                    } else if (profileBean.chatStatus) {
                        ToastHelper.ShowToast("主播在聊中", MyFocusActivity.this);
                    } else {
                        startLive(hostFollowBean.host);
                    }
                }
            }
        });
    }

    /**
     * The contactId is the NIM account used to open the session. The user record only decides
     * whether the session is opened in anchor mode.
     */
    private void userInfo(String contactId) {
        showProgressDialog("查询用户信息");
        mUserRepository.getUserByUserName(contactId, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(final UserBean userData) {
                if (userData == null) {
                    return;
                }
                // For anchors, a second request fetches the profile so its id and the user id can
                // be passed to the session. Non-anchors open the session with false and -1 for
                // both ids.
                if (userData.isAnchor()) {
                    showProgressDialog("查询用户信息");
                    mUserProfilesRepository.getUserProfilesByUserId(userData.id, new DataCallBack<UserProfileBean>() {
                        @Override
                        public void onSuccess(UserProfileBean userProfileData) {
                            NimUIKitImpl.startP2PSession(MyFocusActivity.this, contactId, true, userProfileData.id, userData.id);
                        }

                        @Override
                        public void onError(ApiErrorBean apiError) {
                            ToastHelper.ShowToast(apiError.getInfo(), MyFocusActivity.this);
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
                } else {
                    NimUIKitImpl.startP2PSession(MyFocusActivity.this, contactId, false, -1, -1);
                }
            }

            @Override
            public void onError(ApiErrorBean apiError) {
                ToastHelper.ShowToast(apiError.getInfo(), MyFocusActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * The server-side live record is created first. The NIM login state and the user id are
     * checked only after it succeeds, so a failed check still leaves that record created.
     */
    private void startLive(final UserBean user) {
        if (user == null) {
            return;
        }
        showProgressDialog("创建中...");
        mLiveRepository.startLive(user.id, new DataCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean liveData) {
                if (NIMClient.getStatus() != StatusCode.LOGINED) {
                    ToastHelper.ShowToast("视频聊天系统登录失败，无法聊天", MyFocusActivity.this);
                    return;
                }

                // An id of -1 or 0 is rejected as invalid before launching the call.
                if (user.id == -1 || user.id == 0) {
                    ToastHelper.ShowToast("发起聊天失败！，请稍后重试", MyFocusActivity.this);
                    return;
                }

                // Launches the call as a video call, passing the host's user name as the NIM
                // account and the host's id.
                CommonAVChatActivity.launch(MyFocusActivity.this, user.userName, AVChatType.VIDEO.getValue(), 1
                        , user.id);
                Log.d("main", "发起通话");
            }

            @Override
            public void onError(ApiErrorBean apiError) {
                ToastHelper.ShowToast(apiError.getInfo(), MyFocusActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }


    @Override
    public void firstLoad() {
        // super runs first, and then getPageNumber() and getPageLength() are read. The request
        // therefore uses whatever paging state the base class sets in its own firstLoad, and the
        // result goes to the first-load callback, which replaces the list.
        super.firstLoad();
        mRepository.getFocus(getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // This uses the same query as firstLoad, but its result goes to the load-more callback, so
        // the page is added to the existing rows.
        mRepository.getFocus(getPageNumber(), getPageLength(), getLoadMoreCallback());
    }


    /**
     * Any follow change reloads the list from the first page on the main thread instead of
     * patching a single row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FollowEvent event) {
        firstLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases each repository created by this activity and stops receiving bus events after
        // the activity is gone.
        mRepository.onDestroy();
        EventBus.getDefault().unregister(this);
        mUserRepository.onDestroy();
        mLiveRepository.onDestroy();
        mUserProfilesRepository.onDestroy();
    }

}
