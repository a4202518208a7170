/*
 * Shows a host's profile as a header row at position 0, followed by that host's video thumbnails,
 * on a load-more base adapter that supplies entities and mContext. The host profile, follow status
 * and like callback are set from outside and are read when rows are bound or tapped. Tapping a
 * video opens CustomPlayVideoActivity with the stored follow status. Tapping the like button of a
 * video that is not yet liked hands the video and its position to the onSupportClickListener.
 */
package cn.evmerix.xiaoliao.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.xiaoliao.ui.video.CustomPlayVideoActivity;
import cn.evmerix.xiaoliao.utils.FrescoInRecyclerViewUtils;
import cn.evmerix.xiaoliao.view.itemHostInfoCotentView.ItemHostInfoContentView;
import cn.evmerix.xiaoliao.view.itemHostVideoView.ItemHostVideoView;

public class HostVideoRVAdapter extends RecyclerLoadMoreBaseAdapter<VideoShowBean> {

    /**
     * These view type ids only need to differ from each other and from the base adapter's own
     * types.
     */
    private static final int HEAD_TYPE = 722;
    private static final int NONE = 111;
    private static final int ITEM_VIEW_TYPE = 552;

    private HostBean bean;
    private onSupportClickListener mOnSupportClickListener;
    //  是否关注
    private boolean isFollowStatus;

    /**
     * This value is read only when a video is tapped, so a change applies to the next tap without
     * any rebinding.
     */
    public void setFollowStatus(boolean followStatus) {
        isFollowStatus = followStatus;
    }

    public void setOnSupportClickListener(onSupportClickListener onSupportClickListener) {
        mOnSupportClickListener = onSupportClickListener;
    }

    public void setHostData(HostBean bean) {
        this.bean = bean;
        // Only the header shows the host, so only row 0 is redrawn.
        notifyItemChanged(0);
    }

    public HostVideoRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        FrescoInRecyclerViewUtils.setShowOnIdle(this);
    }

    @Override
    public int getMyViewType(int position) {

        // This check comes first, so with an empty entities list position 0 is still the header
        // and not the NONE row.
        if (position == 0) {
            return HEAD_TYPE;
        }

        // The position equal to entities.size() is the row after the last entity; its NONE type
        // goes to the base adapter in onMyCreateViewHolder.
        if (position == entities.size()) {
            return NONE;
        }

        return ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            return new HeadHolder(new ItemHostInfoContentView(mContext));
        } else if (viewType == ITEM_VIEW_TYPE) {
            return new ListHolder(new ItemHostVideoView(mContext));
        } else {
            // Any type other than the header and the video type is created by the base adapter.
            return super.onMyCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first for every holder, including the header and the NONE row.
        super.onMyBindView(holder, position);

        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).setData(position);
        }

        // Video rows read entities at the same index as the adapter position.
        if (holder instanceof ListHolder) {
            ((ListHolder) holder).setData(entities.get(position), position);
            ((ListHolder) holder).setListener(entities.get(position), position);
        }
    }

    private class HeadHolder extends RecyclerView.ViewHolder {
        ItemHostInfoContentView headView;

        private HeadHolder(View itemView) {
            super(itemView);
            headView = (ItemHostInfoContentView) itemView;
        }

        public void setData(int position) {

            // bean stays null until setHostData is called, and until then the header is left
            // unfilled.
            if (position == 0 && bean != null) {
                // The ID line depends on userProfile, while the name, age and intro are always
                // read from bean.user.
                if (bean.userProfile != null) {
                    headView.setId(String.format("ID：%s", bean.userProfile.id));
                }
                headView.setName(bean.user.getDisplayName());
                headView.setSexAge(bean.user.getAge(), 2);
                headView.setIntro(bean.user.intro);
                UserProfileBean userProfileBean = bean.userProfile;
                if (userProfileBean != null) {
                    headView.setWork(userProfileBean.professional);
                    // An address needs both location and province. With province "A", city "B" and
                    // location "C" it reads "A-B-C"; with district "D" as well it reads "A-B-D-C".
                    if (userProfileBean.location != null && userProfileBean.province != null) {
                        if (userProfileBean.district == null) {
                            headView.setAddress(String.format("%s-%s-%s",
                                    userProfileBean.province.name,
                                    userProfileBean.city.name,
                                    userProfileBean.location));
                        } else {
                            headView.setAddress(String.format("%s-%s-%s-%s",
                                    userProfileBean.province.name,
                                    userProfileBean.city.name,
                                    userProfileBean.district.name,
                                    userProfileBean.location));
                        }
                    }
                    // The hometown is joined without a separator: province "A" and city "B" give
                    // "AB".
                    if (userProfileBean.fromProvince != null) {
                        headView.setFrom(String.format("%s%s", userProfileBean.fromProvince.name, userProfileBean.fromCity.name));
                    }
                }

                // Tags are loaded only when the list is non-null.
                if (bean.tags != null) {
                    headView.loadTag(bean.tags);
                }
            }
        }
    }

    private class ListHolder extends RecyclerView.ViewHolder {
        ItemHostVideoView mItemHostVideoView;

        private ListHolder(View itemView) {
            super(itemView);
            mItemHostVideoView = (ItemHostVideoView) itemView;
        }

        public void setData(VideoShowBean bean, int position) {
            mItemHostVideoView.setImg(bean.previewFull);
            // The like state from the bean decides how the like button is shown.
            mItemHostVideoView.isSupport(bean.likeStatus);
        }

        public void setListener(final VideoShowBean video, final int position) {
            mItemHostVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomPlayVideoActivity.start(mContext, "32108210880515", video.id, isFollowStatus);
                }
            });

            // The like listener is attached only to videos that are not yet liked.
            if (!video.likeStatus) {
                mItemHostVideoView.setOnSupporButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The callback is optional; with none set, a tap on the like button does
                        // nothing.
                        if (mOnSupportClickListener != null) {
                            mOnSupportClickListener.onClick(video, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the video whose like button was tapped, together with its adapter position.
     */
    public interface onSupportClickListener {
        void onClick(VideoShowBean videoShowBean, int position);
    }
}
