/*
 * Shows the same kind of paged gift ranking list as AnthorFragment, but with rank type 1 and a
 * RichRVAdapter in style 2. The first page is requested when the view is created and may be
 * requested again on the first visible hint. The item rank view is shown only to anchors, and
 * tapping chat opens a P2P session at once without looking the user up. changRtype, called from
 * MemberFragment's popup, stores a new period and reloads.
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

import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.provider.gift.GiftRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.member.RichRVAdapter;

import com.netease.nim.uikit.impl.NimUIKitImpl;

public class RichFragment extends BaseListLoadMoreFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;

    private GiftRepository mGiftRepository = new GiftRepository();
    /**
     * Rank type stays 1 for this list; rtype starts at 1 and is replaced by changRtype.
     */
    private int mRankType = 1; //1代表土豪
    private int mRType = 1;
    private UserRepository mUserRepository;
    private UserProfilesRepository mUserProfilesRepository;

    /**
     * Stores the period chosen in MemberFragment's popup and reloads the list through firstLoad.
     */
    public void changRtype(int rtype) {
        mRType = rtype;
        firstLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_rich, container, false));
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        // The first page is requested as soon as the view exists, whatever its visibility;
        // setUserVisibleHint can request it again on the first visible hint while the inherited
        // isFirstLoad is still true.
        firstLoad();
        setAutoEmptyView(false);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstLoad) {
            firstLoad();
            isFirstLoad = false;
        }
    }

    private void initRecyclerView() {
        // Both user repositories are created here, once per view, and released in onDestroyView.
        mUserRepository = new UserRepository();
        mUserProfilesRepository = new UserProfilesRepository();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        RichRVAdapter adapter = new RichRVAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setStyle(2);
        setLoadMoreAdapter(adapter);
        setRefreshLayout(mSwipeRefreshLayout);
        // Only an anchor sees the rank view on items in this list, the reverse of AnthorFragment.
        if (AccountRepository.getUser().isAnchor()) {
            adapter.setIsShowItemRankView(true);
        } else {
            adapter.setIsShowItemRankView(false);
        }
        adapter.setOnChatClickListener(new RichRVAdapter.OnChatClickListener() {
            @Override
            public void onChatClickListener(String contactId) {
                userInfo(contactId);
            }
        });
    }

    /**
     * Opens the chat without a user lookup, passing false and -1 for both ids, as AnthorFragment
     * does for a user who is not an anchor.
     */
    private void userInfo(String contactId) {
        NimUIKitImpl.startP2PSession(getActivity(), contactId, false, -1, -1);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Same query as AnthorFragment except for rank type 1; the base class supplies the page
        // number, page length and first-load callback.
        mGiftRepository.getGiftRank(getPageNumber(), getPageLength(), mRankType, mRType, getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mGiftRepository.getGiftRank(getPageNumber(), getPageLength(), mRankType, mRType, getLoadMoreCallback());
    }

    @Override
    public void onDestroyView() {
        // Releases the view binding and the three repositories created for this fragment and its
        // view.
        super.onDestroyView();
        unbinder.unbind();
        mGiftRepository.onDestroy();
        mUserRepository.onDestroy();
        mUserProfilesRepository.onDestroy();
    }
}
