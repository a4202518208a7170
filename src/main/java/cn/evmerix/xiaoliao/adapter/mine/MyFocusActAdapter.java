/*
 * Lists followed anchors in a load-more list, one ItemRecLiveView per HostFollowBean. Each bind
 * runs two steps in order: setData fills in host details and distance, then setListener wires up
 * clicks. Listeners are wired only when the signed-in account is not an anchor. A row click opens
 * HostDetailActivity. The chat and video buttons forward to the two optional callbacks, which are
 * set through their setters.
 */
package cn.evmerix.xiaoliao.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.view.itemRecLiveView.ItemRecLiveView;

/**
 * 类注释：主播列表
 */
public class MyFocusActAdapter extends RecyclerLoadMoreBaseAdapter<HostFollowBean> {
    /**
     * Receives the host's UserBean when a row's chat button is pressed; null means the press is
     * ignored.
     */
    private OnChatButtonListener mOnChatButtonListener;
    /**
     * Receives the whole HostFollowBean when a row's video button is pressed; null means the press
     * is ignored.
     */
    private OnVideoButtonClickListener mOnVideoButtonClickListener;

    public MyFocusActAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemRecLiveView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ((ViewHolder) holder).setData(entities.get(position), position);
        ((ViewHolder) holder).setListener(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemRecLiveView mItemRecLiveView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemRecLiveView = (ItemRecLiveView) itemView;
        }

        private void setData(HostFollowBean bean, int position) {
            // Name, avatar, intro and age/gender are set only when bean.host is present.
            if (bean.host != null) {
                mItemRecLiveView.setName(bean.host.getDisplayName());
                mItemRecLiveView.setAvatarImg(bean.host.avatarFull);
                mItemRecLiveView.setIntro(bean.host.intro);
                mItemRecLiveView.setSexAge(bean.host.getAge(), bean.host.gender);
            }
            // Distance is cast to int, which drops the fraction, so 3.9 is shown as 3. It is set
            // on every bind, even without a host.
            mItemRecLiveView.setDistance((int) bean.distance);
        }

        public void setListener(final HostFollowBean hostFollowBean, final int position) {
            // For anchor accounts this method attaches no listeners at all.
            if (!AccountRepository.getUser().isAnchor()) {
                mItemRecLiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the host profile id and the follow record's
                        // userId; hostProfile is read without a null check.
                        HostDetailActivity.start(mContext, hostFollowBean.hostProfile.id, hostFollowBean.userId);
                    }
                });
                mItemRecLiveView.setOnChatButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat callback receives bean.host as it is, which can be null when
                        // the row has no host.
                        if (mOnChatButtonListener != null)
                            mOnChatButtonListener.onChatButtonListener(hostFollowBean.host);
                    }
                });
                mItemRecLiveView.setOnVideoButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video callback receives the full follow record, so the caller can
                        // read host, profile and distance from it.
                        if (mOnVideoButtonClickListener != null)
                            mOnVideoButtonClickListener.onVideoButtonClickListener(hostFollowBean);
                    }
                });
            }
        }
    }

    public void setOnChatButtonListener(OnChatButtonListener onChatButtonListener) {
        mOnChatButtonListener = onChatButtonListener;
    }

    public interface OnChatButtonListener {
        void onChatButtonListener(UserBean user);
    }

    public void setOnVideoButtonClickListener(OnVideoButtonClickListener onVideoButtonClickListener) {
        mOnVideoButtonClickListener = onVideoButtonClickListener;
    }

    public interface OnVideoButtonClickListener {
        void onVideoButtonClickListener(HostFollowBean hostFollowBean);
    }
}
