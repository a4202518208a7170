/*
 * Holds the page counter, adapter, refresh layout and extra callback of one paged list, and builds
 * the callbacks that the host's requests report to. firstLoad resets the counter to 0. The
 * first-page callback replaces the adapter's entities and sets the counter to 1, while the
 * load-more callback appends the items and adds one to it. The adapter's footer listener goes back
 * through the Host to the subclass's loadMore. Failures are shown as toasts on the host's context.
 */
package cn.evmerix.data.BaseLoadMore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;

/**
 * Paging state shared by BaseListLoadMoreActivity and BaseListLoadMoreFragment. Pages are
 * zero-based; a page whose list is shorter than the page length is the last one.
 */
class ListLoadMoreHelper<T> {

    /**
     * A page shorter than this, for example 7 of 10, gives STATE_NO_MORE; exactly 10 gives
     * STATE_HAS_MORE.
     */
    static final int PAGE_LENGTH = 10;

    /**
     * Page the next request asks for: 0 after firstLoad, one more after every page received.
     */
    int pageNumber = 0;
    /**
     * These fields are set directly by the Activity and Fragment wrappers and may stay null; each
     * callback checks before using them.
     */
    RecyclerLoadMoreBaseAdapter<T> adapter;
    SwipeRefreshLayout refreshLayout;
    DataListCallBack<T> loadCallback;
    boolean autoEmptyView = true;

    /**
     * Lets one helper serve both an Activity and a Fragment; the toast context may be null, and
     * loadMore runs the subclass's request.
     */
    interface Host {
        Context getToastContext();

        void loadMore();
    }

    private final Host mHost;

    ListLoadMoreHelper(Host host) {
        mHost = host;
    }

    /**
     * The listener is registered at once, so the adapter passed in must not be null.
     */
    void setAdapter(RecyclerLoadMoreBaseAdapter<T> loadMoreAdapter) {
        adapter = loadMoreAdapter;
        adapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mHost.loadMore();
            }
        });
    }

    /**
     * Only the counter is reset here; the subclass's own request, made after calling super, then
     * asks for page 0.
     */
    void firstLoad() {
        pageNumber = 0;
    }

    /**
     * The first page replaces the list, after headCount null placeholders for the head rows.
     */
    DataListCallBack<T> firstLoadCallback(final int headCount) {
        return new DataListCallBack<T>() {
            @Override
            public void onSuccess(ListData<T> data) {
                List<T> list = new ArrayList<T>();
                // With headCount 2 and three received items a, b and c, the list becomes [null,
                // null, a, b, c], so the items start at index 2.
                for (int i = 0; i < headCount; i++) {
                    list.add(null);
                }
                list.addAll(data.getList());
                // Page 0 has arrived, so the next loadMore asks for page 1, whatever the counter
                // held before.
                pageNumber = 1;
                if (adapter != null) {
                    adapter.entities = list;
                    // The check looks at the received items and not at the list with placeholders,
                    // so head rows don't hide an empty result; with autoEmptyView false, an empty
                    // page goes through stateAfter and gives STATE_NO_MORE.
                    if (data.getList().isEmpty() && autoEmptyView) {
                        adapter.setLoadState(RecyclerLoadMoreBaseAdapter.STATE_EMPTY);
                    } else {
                        adapter.setLoadState(stateAfter(data));
                    }
                    adapter.notifyDataChanged();
                }
                if (loadCallback != null) {
                    loadCallback.onSuccess(data);
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                showError(error);
                if (adapter != null) {
                    // A failed first page keeps the old entries, and only the footer state is
                    // cleared.
                    adapter.setLoadState(RecyclerLoadMoreBaseAdapter.STATE_NONE);
                    adapter.notifyDataChanged();
                }
                if (loadCallback != null) {
                    loadCallback.onError(error);
                }
            }

            @Override
            public void onComplete() {
                // The spinner is stopped here in onComplete rather than in onSuccess or onError.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }
        };
    }

    /**
     * A further page is appended to the list.
     */
    DataListCallBack<T> loadMoreCallback() {
        return new DataListCallBack<T>() {
            @Override
            public void onSuccess(ListData<T> data) {
                // The counter grows even without an adapter; after pages 0 and 1 have arrived it
                // is 2.
                pageNumber++;
                if (adapter != null) {
                    // This appends to the adapter's current entities, which must be a mutable
                    // list; after a first load it is the ArrayList built above.
                    adapter.entities.addAll(data.getList());
                    adapter.setLoadState(stateAfter(data));
                    adapter.notifyDataChanged();
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                showError(error);
                if (adapter != null) {
                    // Unlike a failed first page, this shows STATE_FAILED; pageNumber is
                    // unchanged, so calling loadMore again asks for the same page.
                    adapter.setLoadState(RecyclerLoadMoreBaseAdapter.STATE_FAILED);
                    adapter.notifyDataChanged();
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private int stateAfter(ListData<T> data) {
        return data.getList().size() < PAGE_LENGTH ? RecyclerLoadMoreBaseAdapter.STATE_NO_MORE
                : RecyclerLoadMoreBaseAdapter.STATE_HAS_MORE;
    }

    private void showError(ApiErrorBean error) {
        Context context = mHost.getToastContext();
        // The toast is skipped when the host has no context, for example a fragment not attached
        // to an activity.
        if (context != null) {
            ToastHelper.ShowToast(error.getInfo(), context);
        }
    }
}
