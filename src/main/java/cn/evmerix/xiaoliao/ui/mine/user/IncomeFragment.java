/*
 * Shows a paged, pull-to-refresh list of income records fetched with
 * LiveRepository.videoRecordListByHostId. onCreateView inflates and binds the layout, wraps the
 * root through setContentView, registers the adapter and refresh layout with the base load-more
 * class, and then asks for the first page. firstLoad and loadMore each call the base method before
 * reading the page number and length, and then pass the matching base-class callback.
 * onDestroyView unbinds the views and releases the repository.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.mine.style.MyIncomeRecordAdapter;

public class IncomeFragment extends BaseListLoadMoreFragment {

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One repository per fragment instance, released in onDestroyView.
     */
    private LiveRepository mLiveRepository = new LiveRepository();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the same layout as GiftFragment, with the same list and refresh ids.
        View mRootView = inflater.inflate(R.layout.fragment_income, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        View contentView = setContentView(mRootView);
        initRecyclerView();
        // Unlike GiftFragment, this one does not call setAutoEmptyView(false) after the first
        // request, so the base class's own empty-view setting stays in place.
        firstLoad();
        return contentView;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.divide_line))
                .size(1)
                .build());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        MyIncomeRecordAdapter mMyIncomeRecordAdapter = new MyIncomeRecordAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mMyIncomeRecordAdapter);
        // The adapter and refresh layout are handed to the base class before firstLoad runs in
        // onCreateView.
        setLoadMoreAdapter(mMyIncomeRecordAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // The base firstLoad runs before the page number and length are read; the third argument
        // is false for both first and later pages.
        mLiveRepository.videoRecordListByHostId(getPageNumber(), getPageLength(), false, getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Same request as firstLoad, but its results go through the load-more callback.
        mLiveRepository.videoRecordListByHostId(getPageNumber(), getPageLength(), false, getLoadMoreCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup is tied to the view, because onCreateView binds again and sends a new first
        // request each time the view is recreated.
        unbinder.unbind();
        mLiveRepository.onDestroy();
    }
}
