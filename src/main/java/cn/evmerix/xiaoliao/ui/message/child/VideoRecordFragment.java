/*
 * Shows the user's video records as a paged list with pull-to-refresh and load-more, relying on
 * BaseListLoadMoreFragment for page state and callbacks. onCreateView binds the views, registers
 * with EventBus, creates LiveRepository, hands the adapter and refresh layout to the base class
 * and starts the first load. firstLoad and loadMore request a page from LiveRepository and pass on
 * the base class's matching callback. A RefreshVideoRecordEvent reloads from the first page, and a
 * chat tap on a row goes through userInfo to start a P2P session. onDestroyView unbinds, releases
 * the repositories and unregisters from EventBus.
 */
package cn.evmerix.xiaoliao.ui.message.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.message.VideoRecordAdapter;
import cn.evmerix.xiaoliao.event.RefreshVideoRecordEvent;

import com.netease.nim.uikit.impl.NimUIKitImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoRecordFragment extends BaseListLoadMoreFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;
    private VideoRecordAdapter mAdapter;
    private LiveRepository mLiveRepository;
    /**
     * Unlike LiveRepository, these two are created once with the fragment, not per view.
     * onDestroyView calls onDestroy on them, yet a recreated view keeps using the same instances.
     */
    private UserRepository mUserRepository = new UserRepository();
    private UserProfilesRepository mUserProfilesRepository = new UserProfilesRepository();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_video_record, container, false));
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with unregister in onDestroyView; EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        // This must exist before firstLoad below, which calls it straight away.
        mLiveRepository = new LiveRepository();
        initRecyclerView();
        firstLoad();
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).size(1).color(ContextCompat.getColor(getActivity(), R.color.divide_line)).build());
        mAdapter = new VideoRecordAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // The base class takes the adapter and refresh layout so that its first-load and load-more
        // callbacks can update this list.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);

        //设置点击监听
        mAdapter.setOnChatClickListener(new VideoRecordAdapter.OnChatClickListener() {
            @Override
            public void onChatClickListener(final String contactId) {
                userInfo(contactId);
            }
        });
    }

    /**
     * Same lookup as in the message list: an anchor needs a second request for the profile id and
     * gets true with the profile and user ids, and any other user gets false with -1 for both. No
     * red-dot event is posted here.
     */
    private void userInfo(final String contactId) {
        showProgressDialog("查询用户信息");
        mUserRepository.getUserByUserName(contactId, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean userData) {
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

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // The page number and page length come from the base class, and the response goes to its
        // first-load callback rather than being handled here.
        mLiveRepository.videoRecordList(true, getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Only the callback differs from firstLoad; the page number is read after the base class's
        // loadMore step has run.
        mLiveRepository.videoRecordList(true, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshVideoRecordEvent event){
        firstLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mLiveRepository.onDestroy();
        mUserRepository.onDestroy();
        mUserProfilesRepository.onDestroy();
        // Unregistering last means no refresh event reaches this fragment once its view and
        // repositories are torn down.
        EventBus.getDefault().unregister(this);
    }
}
