package cn.evmerix.data.BaseLoadMore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.data.data.callBack.DataListCallBack;

/**
 * 分页列表 Fragment 基类。Subclasses override firstLoad and loadMore, call super first, and
 * request page getPageNumber() of getPageLength() items with getFirstLoadCallback() or
 * getLoadMoreCallback(). Pull to refresh and the adapter's footer call them.
 */
public class BaseListLoadMoreFragment<T> extends BaseHeadFragment {

    /**
     * For subclasses that load on the first visible hint: true until they clear it.
     */
    protected boolean isFirstLoad = true;

    private final ListLoadMoreHelper<T> mHelper = new ListLoadMoreHelper<T>(new ListLoadMoreHelper.Host() {
        @Override
        public Context getToastContext() {
            return getActivity();
        }

        @Override
        public void loadMore() {
            BaseListLoadMoreFragment.this.loadMore();
        }
    });

    /**
     * Starts over at page 0.
     */
    public void firstLoad() {
        mHelper.firstLoad();
    }

    public void loadMore() {
    }

    public int getPageNumber() {
        return mHelper.pageNumber;
    }

    public int getPageLength() {
        return ListLoadMoreHelper.PAGE_LENGTH;
    }

    public DataListCallBack<T> getFirstLoadCallback() {
        return mHelper.firstLoadCallback(0);
    }

    /**
     * Like getFirstLoadCallback, with headCount null entries put before the items for head rows.
     */
    public DataListCallBack<T> getFirstLoadCallback(int headCount) {
        return mHelper.firstLoadCallback(headCount);
    }

    public DataListCallBack<T> getLoadMoreCallback() {
        return mHelper.loadMoreCallback();
    }

    /**
     * Also told about every first-page result, after the list is updated.
     */
    public void setLoadCallback(DataListCallBack<T> callBack) {
        mHelper.loadCallback = callBack;
    }

    public void setLoadMoreAdapter(RecyclerLoadMoreBaseAdapter<T> adapter) {
        mHelper.setAdapter(adapter);
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        mHelper.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                firstLoad();
            }
        });
    }

    /**
     * When true (the default), an empty first page shows the "暂无数据" view in the list.
     */
    public void setAutoEmptyView(boolean autoEmptyView) {
        mHelper.autoEmptyView = autoEmptyView;
    }
}
