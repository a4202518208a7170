package cn.evmerix.base.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.evmerix.base.R;

/**
 * RecyclerView adapter with a load-more footer. Rows 0..entities.size()-1 are the subclass's
 * (the first headCount entries are placeholders for head rows), and position entities.size() is
 * the footer. While more pages exist, binding the footer asks the OnLoadMoreListener for the next
 * page.
 */
public class RecyclerLoadMoreBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the footer. Subclasses that override getItemViewType return it for position
     * entities.size().
     */
    public static final int TYPE_FOOTER = 111;

    /**
     * Footer states, set by the list screens through setLoadState.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_HAS_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_EMPTY = 4;

    public List<T> entities = new ArrayList<T>();
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    private int mHeadCount;
    private int mLoadState = STATE_NONE;
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;

    public RecyclerLoadMoreBaseAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Number of head rows at the start of entities; a list holding only those counts as empty.
     */
    public void setHeadCount(int headCount) {
        mHeadCount = headCount;
    }

    public int getHeadCount() {
        return mHeadCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Sets the footer state (STATE_*) and ends the load in progress. Call notifyDataChanged after.
     */
    public void setLoadState(int loadState) {
        mLoadState = loadState;
        isLoading = false;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == entities.size()) {
            return TYPE_FOOTER;
        }
        return getMyViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(mContext).inflate(R.layout.base_load_more_footer, parent, false));
        }
        return onMyCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
        } else {
            onMyBindView(holder, position);
        }
    }

    /**
     * Footer rows span the whole width of a grid.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Creates the holder of a subclass row type. The base version makes a footer holder.
     */
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new FooterHolder(LayoutInflater.from(mContext).inflate(R.layout.base_load_more_footer, parent, false));
    }

    /**
     * Binds a subclass row; never called for the footer.
     */
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
    }

    public int getMyViewType(int position) {
        return 0;
    }

    private void requestLoadMore() {
        if (isLoading || mOnLoadMoreListener == null) {
            return;
        }
        isLoading = true;
        // Posted, because the listener changes the adapter and binding is still in progress.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void bindFooter(FooterHolder holder) {
        holder.mEmptyView.setVisibility(mLoadState == STATE_EMPTY ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(null);
        switch (mLoadState) {
            case STATE_HAS_MORE:
                holder.mLoadLayout.setVisibility(View.VISIBLE);
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mText.setText("加载中...");
                requestLoadMore();
                break;
            case STATE_NO_MORE:
                // Only a list with items says so; an empty one shows nothing.
                holder.mLoadLayout.setVisibility(entities.size() > mHeadCount ? View.VISIBLE : View.GONE);
                holder.mProgress.setVisibility(View.GONE);
                holder.mText.setText("没有更多了");
                break;
            case STATE_FAILED:
                holder.mLoadLayout.setVisibility(View.VISIBLE);
                holder.mProgress.setVisibility(View.GONE);
                holder.mText.setText("加载失败，点击重试");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadState = STATE_HAS_MORE;
                        notifyDataChanged();
                    }
                });
                break;
            default:
                holder.mLoadLayout.setVisibility(View.GONE);
                break;
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        private View mLoadLayout;
        private View mProgress;
        private TextView mText;
        private View mEmptyView;

        private FooterHolder(View itemView) {
            super(itemView);
            mLoadLayout = itemView.findViewById(R.id.base_footer_load);
            mProgress = itemView.findViewById(R.id.base_footer_progress);
            mText = (TextView) itemView.findViewById(R.id.base_footer_text);
            mEmptyView = itemView.findViewById(R.id.base_footer_empty);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
