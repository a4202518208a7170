/*
 * Shows VIP videos as a flat list of ItemVideoShowView cards on the load-more base adapter, with
 * no header and no view type override. Each bound row copies the entity at its position into the
 * card. A tap opens CustomPlayVideoActivity with the video's id and its following status.
 */
package cn.evmerix.xiaoliao.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.xiaoliao.ui.video.CustomPlayVideoActivity;
import cn.evmerix.xiaoliao.view.itemVideoShowView.ItemVideoShowView;

public class VipVideoRVAdapter extends RecyclerLoadMoreBaseAdapter<VideoShowBean> {

    public VipVideoRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The same card holder is built for every viewType.
        return new ViewHolder(new ItemVideoShowView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // After the base binding, every holder is treated as a card and bound from entities at its
        // own position.
        super.onMyBindView(holder, position);

        ((ViewHolder) holder).setData(entities.get(position), position);
        ((ViewHolder) holder).setListener(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemVideoShowView mItemVideoShowView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemVideoShowView = (ItemVideoShowView) itemView;
        }

        private void setData(VideoShowBean bean, int position) {
            mItemVideoShowView.setShowImg(bean.previewFull);
            mItemVideoShowView.setTitle(bean.title);
            // user is read without a null check, so each entity shown here must carry a user.
            mItemVideoShowView.setName(bean.user.getDisplayName());
            mItemVideoShowView.setAvatar(bean.user.avatarFull);
        }

        private void setListener(final VideoShowBean video, int position) {
            mItemVideoShowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow status passed on comes from the tapped video itself.
                    CustomPlayVideoActivity.start(mContext, "32108210880515", video.id, video.followingStatus);
                }
            });
        }
    }
}
