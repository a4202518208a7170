/*
 * Shows the current user's fans as a paged list with pull-to-refresh, built on a base list
 * activity that supplies page number, page length and the load callbacks. onCreate binds the
 * views, sets up the list, shows a loading view, subscribes to EventBus and starts the first page
 * request. Tapping chat on a row looks up that user and opens a peer-to-peer chat session, with
 * extra profile data when the user is an anchor. A FollowEvent reloads the list from the start.
 * onDestroy releases all three repositories and unsubscribes.
 */
package cn.evmerix.xiaoliao.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.mine.MyFansAdapter;
import cn.evmerix.xiaoliao.event.FollowEvent;

import com.netease.nim.uikit.impl.NimUIKitImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的粉丝
 */
public class MyFansActivity extends BaseListLoadMoreActivity<HostFollowBean> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HostRepository mRepository = new HostRepository();
    private MyFansAdapter mAdapter;

    private UserRepository mUserRepository = new UserRepository();

    private UserProfilesRepository mUserProfilesRepository = new UserProfilesRepository();

    /**
     * Starts the screen with no extras; the list content comes entirely from the repository
     * request.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyFansActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        // Must run before initRecyclerView, because the bound fields are null until Butter Knife
        // assigns them.
        ButterKnife.bind(this);

        initHead();

        initRecyclerView();

        getBaseLoadingView().showLoading();

        // Registered before the first request, so a FollowEvent posted while loading still
        // triggers a reload.
        EventBus.getDefault().register(this);

        firstLoad();
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showTitle("我的粉丝");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MyFansAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Hands the adapter and refresh layout to the base class, which the load callbacks it
        // supplies work with.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);

        mAdapter.setOnChatClickListener(new MyFansAdapter.OnChatClickListener() {
            @Override
            public void onChatClickListener(String to) {
                userInfo(to);
            }
        });
    }

    /**
     * Two-step lookup. The username leads to a UserBean. An anchor also needs a profile fetched by
     * user id before the session starts with true, the profile id and the user id. Any other user
     * starts the session at once with false and -1 for both ids. Each request hides the progress
     * dialog in its own onComplete, and errors only show a toast.
     */
    private void userInfo(final String to) {
        showProgressDialog("查询用户信息");
        mUserRepository.getUserByUserName(to, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(final UserBean userData) {
                if (userData.isAnchor()) {
                    showProgressDialog("查询用户信息");
                    mUserProfilesRepository.getUserProfilesByUserId(userData.id, new DataCallBack<UserProfileBean>() {
                        @Override
                        public void onSuccess(UserProfileBean bean) {
                            NimUIKitImpl.startP2PSession(MyFansActivity.this, to, true, bean.id, userData.id);
                        }

                        @Override
                        public void onError(ApiErrorBean bean) {
                            ToastHelper.ShowToast(bean.getInfo(), MyFansActivity.this);
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
                } else {
                    NimUIKitImpl.startP2PSession(MyFansActivity.this, to, false, -1, -1);
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), MyFansActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void firstLoad() {
        // The base implementation runs before getPageNumber is read, so any paging state it sets
        // is in place for the request.
        super.firstLoad();
        mRepository.getFan(getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        // Same request as firstLoad, with the load-more callback so the base class appends rather
        // than replaces.
        super.loadMore();
        mRepository.getFan(getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFollowEvent(FollowEvent event) {
        // Any follow change, whatever its contents, reloads from the first page on the main
        // thread.
        firstLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each repository created as a field is released here, alongside the EventBus registration
        // made in onCreate.
        mRepository.onDestroy();
        mUserRepository.onDestroy();
        mUserProfilesRepository.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
