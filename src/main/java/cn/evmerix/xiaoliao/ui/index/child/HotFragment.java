/*
 * Shows a two-column grid of hot hosts from HostRepository.getHotHosts, paged through
 * BaseListLoadMoreFragment. onCreateView binds the views, computes the channel label and app
 * version sent with each request, sets up the grid, turns off the automatic empty view and loads
 * the first page. loadMore repeats the request with the same arguments and the load-more callback.
 * The inner ItemOffsetDecoration puts the same pixel inset on all four sides of each cell, and
 * both repositories are released in onDestroyView.
 */
package cn.evmerix.xiaoliao.ui.index.child;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.util.AppUtils;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.provider.banner.BannerRepository;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.index.HotAndNewRVAdapter;

import com.meituan.android.walle.WalleChannelReader;

public class HotFragment extends BaseListLoadMoreFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;
    private BannerRepository mRepository = new BannerRepository();
    private HostRepository mHostRepository = new HostRepository();
    private HotAndNewRVAdapter mAdapter;
    private boolean mIsHost;
    String versionType;
    String versionName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        View contentView = setContentView(view);
        // Unlike BrotherFragment, this binds against the view returned by setContentView rather
        // than the raw inflated layout.
        unbinder = ButterKnife.bind(this, contentView);
        // 线上:Android  线下:Android-Offline
        versionType = "offline".equals(WalleChannelReader.getChannel(MyApplication.getInstance())) ? "Android-Offline" : "Android";
        // Both version values are set before firstLoad below, so the first request already carries
        // them.
        versionName = AppUtils.getAppVersionName(getActivity(), "cn.evmerix.xiaoliao");
        initRecyclerView();
        setAutoEmptyView(false);
        firstLoad();
        return contentView;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Each cell gets this 2dp inset on all four sides, so neighbouring cells end up twice the
        // inset apart; for example, if the conversion gives 6 px, adjacent cells sit 12 px apart
        // and the outer edge 6 px.
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(((int) CommonUtil.convertDpToPixel(2.0f, getActivity()))));
        mAdapter = new HotAndNewRVAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // The page number and length come from the base class after super.firstLoad() has run, and
        // getFirstLoadCallback() fills the grid.
        mHostRepository.getHotHosts(versionType, versionName, getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mHostRepository.getHotHosts(versionType, versionName, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mRepository.onDestroy();
        mHostRepository.onDestroy();
    }

    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Resolves a dimension resource to whole pixels with getDimensionPixelSize and passes it
         * on to the pixel constructor.
         */
        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Replaces whatever the default call set with one equal inset on every side.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
