/*
 * Shows a video feed whose first row is a header and whose other rows are video cards, on the
 * load-more base adapter. Both kinds of row use ItemVideoShowView. The header hides parts of its
 * view through setGoneView and passes taps to OnHeadClickListener. Each card shows the preview,
 * title and uploader, and opens CustomPlayVideoActivity with the video's id and the video's own
 * following status. View types come from overriding getItemViewType directly, which returns the
 * base adapter's TYPE_FOOTER for the row after the last entity.
 */
package cn.evmerix.xiaoliao.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.xiaoliao.ui.video.CustomPlayVideoActivity;
import cn.evmerix.xiaoliao.utils.FrescoInRecyclerViewUtils;
import cn.evmerix.xiaoliao.view.itemVideoShowView.ItemVideoShowView;

public class VideoRVAdapter extends RecyclerLoadMoreBaseAdapter<VideoShowBean> {

    /**
     * These ids only need to differ from each other and from TYPE_FOOTER.
     */
    private static final int HEAD_VIEW = 11;
    private static final int ITEM_VIEW = 12;

    private OnHeadClickListener mOnHeadClickListener;

    public VideoRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        FrescoInRecyclerViewUtils.setShowOnIdle(this);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {

        // Every type other than HEAD_VIEW, unknown types included, gets a card holder.
        switch (viewType) {
            case HEAD_VIEW:
                return new HeadHolder(new ItemVideoShowView(mContext));
            case ITEM_VIEW:
                return new ItemViewHolder(new ItemVideoShowView(mContext));
            default:
                return new ItemViewHolder(new ItemVideoShowView(mContext));
        }
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);

        // The type is recomputed from the position. TYPE_FOOTER matches neither case, so a footer
        // row gets only the base binding.
        switch (getItemViewType(position)) {
            case HEAD_VIEW:
                ((HeadHolder) holder).setListener();
                break;
            case ITEM_VIEW:
                ((ItemViewHolder) holder).setData(entities.get(position), position);
                ((ItemViewHolder) holder).setListener(entities.get(position), position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // With 5 entities, position 0 is the header, positions 1 to 4 are cards bound from
        // entities 1 to 4, and position 5 is the footer. Position 0 is the header even when
        // entities is empty.
        switch (position) {
            case 0:
                return HEAD_VIEW;

            default:
                // 加载更多的底部项
                if (position == entities.size()) {
                    return TYPE_FOOTER;
                }
                return ITEM_VIEW;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemVideoShowView mItemVideoShowView;

        private ItemViewHolder(View itemView) {
            super(itemView);
            mItemVideoShowView = (ItemVideoShowView) itemView;
        }

        private void setData(VideoShowBean bean, int position) {
            mItemVideoShowView.setShowImg(bean.previewFull);
            mItemVideoShowView.setTitle(bean.title);
            // The user is optional here; when it is null, the name and avatar are left unset.
            if (bean.user != null) {
                mItemVideoShowView.setName(bean.user.getDisplayName());
                mItemVideoShowView.setAvatar(bean.user.avatarFull);
            }
        }

        private void setListener(final VideoShowBean video, int position) {
            mItemVideoShowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow status passed on comes from the tapped video itself.
                    CustomPlayVideoActivity.start(mContext, "", video.id, video.followingStatus);
                }
            });
        }
    }

    private class HeadHolder extends RecyclerView.ViewHolder {
        ItemVideoShowView mItemVideoShowView;

        private HeadHolder(View itemView) {
            super(itemView);
            mItemVideoShowView = (ItemVideoShowView) itemView;
            // The view's parts are hidden once, when the holder is created, because this holder is
            // only ever used for the header.
            mItemVideoShowView.setGoneView();
        }

        private void setListener() {
            mItemVideoShowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The head listener is optional; with none set, a tap on the header does
                    // nothing.
                    if (mOnHeadClickListener != null) {
                        mOnHeadClickListener.onHeadClickListener();
                    }
                }
            });
        }
    }

    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
        mOnHeadClickListener = onHeadClickListener;
    }

    public interface OnHeadClickListener {
        void onHeadClickListener();
    }
}
