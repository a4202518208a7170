/*
 * Shows the signed-in user's private videos in a load-more list, using ItemPrivateVideoView rows,
 * and supports an edit mode. Outside edit mode, position 0 is an add tile that opens
 * AddVideoActivity, and every later row plays its video. In edit mode every row, including 0, is a
 * video row with a delete button. Delete presses go to OnDeleteButtonClickListener together with
 * the video id and the bound position. Each bind calls setData and then setListener, and both
 * branch on the same condition.
 */
package cn.evmerix.xiaoliao.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.ui.mine.video.AddVideoActivity;
import cn.evmerix.xiaoliao.ui.video.CustomPlayVideoActivity;
import cn.evmerix.xiaoliao.view.itemPrivateVideoView.ItemPrivateVideoView;

/**
 * 类注释：私藏视频列表适配器
 */
public class MyVideoRVAdapter extends RecyclerLoadMoreBaseAdapter<VideoShowBean> {

    private OnDeleteButtonClickListener mOnDeleteButtonClickListener;
    /**
     * Read on each bind by setData and setListener; while false, position 0 is shown as the add
     * tile.
     */
    private boolean isEditMode = false;

    public MyVideoRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /**
     * Only stores the flag and does not notify the adapter, so the caller must refresh the list
     * before rows change.
     */
    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
    }

    /**
     * Null arguments are ignored, so once a delete listener is set it cannot be cleared this way.
     */
    public void setOnDeleteButtonClickListener(OnDeleteButtonClickListener onDeleteButtonClickListener) {
        if (onDeleteButtonClickListener != null) mOnDeleteButtonClickListener = onDeleteButtonClickListener;
    }

    public interface OnDeleteButtonClickListener {
        void onDelete(int id, int position);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemPrivateVideoView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ((ViewHolder) holder).setData(entities.get(position), position);
        ((ViewHolder) holder).setListener(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemPrivateVideoView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemPrivateVideoView) itemView;
        }

        private void setData(VideoShowBean bean, int position) {
            // The add tile hides the video content and the delete button and sets no title, image
            // or owner details.
            if (!isEditMode && position == 0) {
                mItemView.showGoneView(true);
                mItemView.showDelteView(false);
            } else {
                mItemView.showGoneView(false);
                // Video rows show the delete button only in edit mode. Name and avatar come from
                // the signed-in account, not from the bean.
                mItemView.showDelteView(isEditMode);
                mItemView.setShowImg(bean.previewFull);
                mItemView.setTitle(bean.title);
                mItemView.setName(AccountRepository.getUser().getDisplayName());
                mItemView.setAvatar(AccountRepository.getUser().avatarFull);
            }
        }

        public void setListener(final VideoShowBean bean, final int position) {
            // This must use the same condition as setData, so that the add tile gets the add
            // action and video rows get the play action.
            if (!isEditMode && position == 0) {
                mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddVideoActivity.start(mContext, 115);
                    }
                });
            } else {
                mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback is started with the bean's id and followingStatus.
                        CustomPlayVideoActivity.start(mContext,"32108210880515", bean.id, bean.followingStatus);
                    }
                });

                mItemView.setOnDeleteButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured at bind time and is passed together
                        // with the video id.
                        if (mOnDeleteButtonClickListener != null)
                            mOnDeleteButtonClickListener.onDelete(bean.id, position);
                    }
                });
            }
        }
    }
}
