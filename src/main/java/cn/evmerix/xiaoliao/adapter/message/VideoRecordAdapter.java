/*
 * Shows call records in a load-more list, one row per LiveBean, whose look and click target depend
 * on whether the signed-in account is an anchor. The adapter turns each row into an
 * ItemMessageView, and the ViewHolder's setData fills in the avatar, name, call length, time and
 * status. It also attaches a click handler that captures that row's bean. For an anchor, a click
 * goes out through OnChatClickListener with the caller's userName. For anyone else, a click opens
 * HostDetailActivity for the host.
 */
package cn.evmerix.xiaoliao.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.view.itemMessageView.ItemMessageView;

/**
 * 类注释：视频通话记录adapter
 */

public class VideoRecordAdapter extends RecyclerLoadMoreBaseAdapter<LiveBean> {
    /**
     * Stays null until setOnChatClickListener is called; while null, clicks on anchor rows do
     * nothing.
     */
    private OnChatClickListener mOnChatClickListener;

    public VideoRecordAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemMessageView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ((ViewHolder) holder).setData(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemMessageView mItemMessageView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemMessageView = (ItemMessageView) itemView;
        }

        private void setData(final LiveBean liveBean, int position) {
            // An anchor sees the other party (liveBean.user); any other account sees the host, so
            // the same record shows a different person per viewer.
            if (AccountRepository.getUser().isAnchor()) {
                mItemMessageView.setAvatarImg(liveBean.user.avatarFull);
                mItemMessageView.setName(liveBean.user.getDisplayName());
            } else {
                mItemMessageView.setAvatarImg(liveBean.host.avatarFull);
                mItemMessageView.setName(liveBean.host.getDisplayName());
            }

            // A duration of zero marks a call that never connected and shows the not-connected
            // text instead of a length.
            if (liveBean.duration == 0) {
                mItemMessageView.setContent("未接通");
            } else {
                // Duration is in milliseconds and is shown as mm:ss, with minutes taken modulo 60;
                // for example 3725000 ms gives 3725 s, so 62 % 60 = 2 minutes and 5 seconds, shown
                // as "02:05".
                long time = liveBean.duration / 1000;
                int seconds = (int) (time % 60);
                int minutes = (int) (time / 60 % 60);
                mItemMessageView.setContent(String.format("通话时长%s", String.format("%02d:%02d", minutes, seconds)));
            }

            if (liveBean.createTime != 0 && liveBean.createTime > 0)
                mItemMessageView.setTime(liveBean.createTime);

            // Anchors get an empty, hidden status. Others see the host's status only when
            // hostProfile is present; otherwise showStatus is not called for this bind.
            if (AccountRepository.getUser().isAnchor()) {
                mItemMessageView.showStatus("", false);
            } else {
                UserProfileBean hostProfile = liveBean.hostProfile;
                if (hostProfile != null) {
                    // Online and chatting shows busy, online and not chatting shows idle, and
                    // offline shows offline whatever chatStatus is.
                    if (hostProfile.onlineStatus) {
                        if (hostProfile.chatStatus) mItemMessageView.showStatus("忙碌", true);
                        else mItemMessageView.showStatus("空闲", true);
                    } else {
                        mItemMessageView.showStatus("离线", true);
                    }
                }
            }

            // The listener is rebound on every bind so it captures this row's bean. The host
            // branch reads hostProfile.id, so a row without hostProfile opens nothing.
            mItemMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anchor check runs again at click time rather than reusing the bind-time
                    // result.
                    if (AccountRepository.getUser().isAnchor()) {
                        if (mOnChatClickListener != null)
                            mOnChatClickListener.onChatClickListener(liveBean.user.userName);
                    } else if (liveBean.hostProfile != null) {
                        HostDetailActivity.start(mContext, liveBean.hostProfile.id, liveBean.host.id);
                    }
                }
            });
        }
    }

    public interface OnChatClickListener {
        void onChatClickListener(String userName);
    }

    /**
     * Replaces any earlier listener; passing null turns anchor-row clicks off.
     */
    public void setOnChatClickListener(OnChatClickListener onChatClickListener) {
        mOnChatClickListener = onChatClickListener;
    }
}
