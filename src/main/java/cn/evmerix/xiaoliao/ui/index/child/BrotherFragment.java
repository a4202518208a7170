/*
 * Shows one tab of a paged user list from UserProfilesRepository.getBoys. The "position" argument
 * set by newInstance picks the request's third argument: 1 for position 0 and 0 for position 1.
 * firstLoad and loadMore share that mapping and differ only in the base-class callback they pass.
 * Tapping chat on a row runs userInfo, which looks the user up by name and, for anchors only,
 * fetches the profile before NimUIKitImpl.startP2PSession opens the chat. onDestroyView unbinds
 * the views and releases both repositories.
 */
package cn.evmerix.xiaoliao.ui.index.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.index.CustomerRVAdapter;

import com.netease.nim.uikit.impl.NimUIKitImpl;

public class BrotherFragment extends BaseListLoadMoreFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;
    private CustomerRVAdapter mAdapter;
    private UserProfilesRepository mUserProfilesRepository = new UserProfilesRepository();
    private UserRepository mUserRepository = new UserRepository();

    /**
     * The tab index goes into the arguments bundle, which firstLoad and loadMore read again on
     * each call.
     */
    public static BrotherFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        BrotherFragment fragment = new BrotherFragment();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_brother, container, false);
        // The inflated layout is bound before setContentView wraps it, and the view setContentView
        // returns is the one handed back to the framework.
        unbinder = ButterKnife.bind(this, view);
        View contentView = setContentView(view);
        initRecyclerView();
        // The first page is requested as soon as the view exists, each time onCreateView runs.
        firstLoad();
        return contentView;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CustomerRVAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
        // The adapter reports the contact id of the tapped row, and userInfo turns it into a chat
        // session.
        mAdapter.setOnChatClickListener(new CustomerRVAdapter.OnChatClickListener() {
            @Override
            public void onChatClickListener(String contactId) {
                userInfo(contactId);
            }
        });
    }

    private void userInfo(final String contactId) {
        // For anchors the dialog is shown again before the profile request, and each request's
        // onComplete dismisses it; for other users only this request's onComplete does.
        showProgressDialog("查询用户信息");
        mUserRepository.getUserByUserName(contactId, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(final UserBean userData) {
                // Other users get a session opened with false and -1 for both ids, while anchors
                // pass true with the profile id and the user id.
                if (userData.isAnchor()) {
                    showProgressDialog("查询用户信息");
                    mUserProfilesRepository.getUserProfilesByUserId(userData.id, new DataCallBack<UserProfileBean>() {
                        @Override
                        public void onSuccess(UserProfileBean userProfileBean) {
                            NimUIKitImpl.startP2PSession(getActivity(), contactId, true, userProfileBean.id, userData.id);
                        }

                        @Override
                        public void onError(ApiErrorBean mApiError) {
                            // A failure in either request shows the server's info text as a toast,
                            // and no session is opened.
                            ToastHelper.ShowToast(mApiError.getInfo(), getActivity());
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
            public void onError(ApiErrorBean mApiError) {
                ToastHelper.ShowToast(mApiError.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Only positions 0 and 1 send a request; for any other value firstLoad does nothing after
        // super.firstLoad().
        switch (getArguments().getInt("position")) {
            case 0:
                mUserProfilesRepository.getBoys(getPageNumber(), getPageLength(), 1, getFirstLoadCallback());
                break;
            case 1:
                mUserProfilesRepository.getBoys(getPageNumber(), getPageLength(), 0, getFirstLoadCallback());
                break;
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // This must stay the same as the mapping in firstLoad so later pages continue the same
        // list.
        switch (getArguments().getInt("position")) {
            case 0:
                mUserProfilesRepository.getBoys(getPageNumber(), getPageLength(), 1, getLoadMoreCallback());
                break;
            case 1:
                mUserProfilesRepository.getBoys(getPageNumber(), getPageLength(), 0, getLoadMoreCallback());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a new unbinder each time the view is rebuilt, so each one is released
        // here with its view.
        unbinder.unbind();
        mUserProfilesRepository.onDestroy();
        mUserRepository.onDestroy();
    }
}
