/*
 * Shows a paged, pull-to-refresh list of gift ranking entries with rank type 0, fetched from
 * GiftRepository together with a ranking period that MemberFragment can change through changRtype.
 * The base class receives the adapter and refresh layout, and the overridden firstLoad and
 * loadMore send the requests with the base class's page number, page length and callbacks. The
 * first request goes out on the first visible hint. Tapping chat on an item looks the user up and
 * opens a P2P chat session, with an extra profile lookup when that user is an anchor.
 */
package cn.evmerix.xiaoliao.ui.member.child;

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
import cn.evmerix.data.data.provider.gift.GiftRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.member.AnchorRVAdapter;

import com.netease.nim.uikit.impl.NimUIKitImpl;

public class AnthorFragment extends BaseListLoadMoreFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;

    /**
     * Created once per fragment instance, unlike the two user repositories, which onCreateView
     * creates anew for each view; all three are released in onDestroyView.
     */
    private GiftRepository mGiftRepository = new GiftRepository();

    private int mRankType = 0; //0代表主播
    /**
     * Ranking period sent with every request; MemberFragment sets it to 0 or 1 through changRtype.
     */
    private int mRType = 1;
    private AnchorRVAdapter mAdapter;
    private UserRepository mUserRepository;
    private UserProfilesRepository mUserProfilesRepository;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_rich, container, false));
        unbinder = ButterKnife.bind(this, view);
        mUserRepository = new UserRepository();
        mUserProfilesRepository = new UserProfilesRepository();
        initRecyclerView();
        setAutoEmptyView(false);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstLoad is not declared here, so it is inherited from the base class; the first
        // visible hint triggers one firstLoad and then sets it false.
        if (isVisibleToUser && isFirstLoad) {
            firstLoad();
            isFirstLoad = false;
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new AnchorRVAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setStyle(1);
        // The base class gets the adapter and the refresh layout here; the overridden firstLoad
        // and loadMore are where the requests are sent.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
        mAdapter.setOnChatClickListener(new AnchorRVAdapter.OnChatClickListener() {
            @Override
            public void onChatClickListener(String contactId) {
                userInfo(contactId);
            }
        });

            // An anchor viewing this list gets items without the rank view and any other user sees
            // it; RichFragment applies the reverse rule.
            if (AccountRepository.getUser().isAnchor()) {
                mAdapter.setIsShowItemRankView(false);
            } else {
                mAdapter.setIsShowItemRankView(true);
            }
    }

    /**
     * Looks up contactId as a user name, then opens a P2P chat: for an anchor it first fetches the
     * profile by user id and passes true, the profile id and the user id; for anyone else it
     * passes false and -1 for both ids. An error from either request only shows a toast with the
     * error info.
     */
    private void userInfo(final String contactId) {
        showProgressDialog("查询用户信息");
        mUserRepository.getUserByUserName(contactId, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(final UserBean userData) {
                if (userData.isAnchor()) {
                    // The progress dialog is shown again for the nested profile request, whose own
                    // onComplete also dismisses it.
                    showProgressDialog("查询用户信息");
                    mUserProfilesRepository.getUserProfilesByUserId(userData.id, new DataCallBack<UserProfileBean>() {
                        @Override
                        public void onSuccess(UserProfileBean bean) {
                            NimUIKitImpl.startP2PSession(getActivity(), contactId, true, bean.id, userData.id);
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
     * Stores the new period and reloads through firstLoad, so the list is requested again with the
     * new rtype and the first-load callback.
     */
    public void changRtype(int rtype) {
        mRType = rtype;
        firstLoad();
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // The request carries the page number and length as the base class reports them after
        // super.firstLoad, the fixed rank type 0, the current rtype, and the base class's
        // first-load callback.
        mGiftRepository.getGiftRank(getPageNumber(), getPageLength(), mRankType, mRType, getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Same query as firstLoad, differing only in the load-more callback and in the page number
        // the base class reports after super.loadMore.
        mGiftRepository.getGiftRank(getPageNumber(), getPageLength(), mRankType, mRType, getLoadMoreCallback());
    }

    @Override
    public void onDestroyView() {
        // Releases the view binding and the three repositories; the user repositories belong to
        // this view and the next onCreateView creates new ones.
        super.onDestroyView();
        unbinder.unbind();
        if (mGiftRepository != null)
            mGiftRepository.onDestroy();
        mUserProfilesRepository.onDestroy();
        mUserRepository.onDestroy();
    }
}
