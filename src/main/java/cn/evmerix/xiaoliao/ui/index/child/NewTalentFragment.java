/*
 * Shows the newest hosts in a two-column grid with paging and pull-to-refresh. onCreateView binds
 * the views, computes the channel and version strings sent with each request, sets up the grid and
 * starts the first page. firstLoad and loadMore request new hosts with the base class's page
 * number and length, with no location needed. onDestroyView unbinds the views and destroys the
 * repository.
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
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.index.HotAndNewRVAdapter;

import com.meituan.android.walle.WalleChannelReader;

/**
 * 主页 新秀
 */

public class NewTalentFragment extends BaseListLoadMoreFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;

    private HostRepository mHostRepository = new HostRepository();

    private boolean mIsHost;

    String versionType;
    String versionName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_hot, container, false));
        unbinder = ButterKnife.bind(this, view);
        // 获取渠道号
        versionType = "offline".equals(WalleChannelReader.getChannel(MyApplication.getInstance())) ? "Android-Offline" : "Android";
        //获取版本号
        versionName = AppUtils.getAppVersionName(getActivity(), "cn.evmerix.xiaoliao");
        initRecyclerView();
        firstLoad();
        setAutoEmptyView(false);
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Every item gets 2dp on all four sides. Two neighbouring cards are therefore 4dp apart,
        // while the outer edge of the grid gets 2dp.
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration((int) CommonUtil.convertDpToPixel(2, getActivity())));
        final HotAndNewRVAdapter hotRVAdapter = new HotAndNewRVAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(hotRVAdapter);
        setLoadMoreAdapter(hotRVAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        mHostRepository.getNewHosts(versionType, versionName, getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mHostRepository.getNewHosts(versionType, versionName, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mHostRepository.onDestroy();
    }

    /**
     * Applies the same pixel offset to every side of each item, whatever its position in the grid.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Reads the offset from a dimension resource; getDimensionPixelSize converts it to a whole
         * number of pixels.
         */
        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The super call zeroes the rect, and the set below then overwrites all four sides.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
