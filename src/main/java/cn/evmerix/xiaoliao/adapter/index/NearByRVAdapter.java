/*
 * Shows nearby hosts with avatar, name, intro, sex-age and distance, plus video and chat buttons.
 * The load-more base adapter supplies entities and mContext; each row is a new ItemRecLiveView.
 * Binding writes the data, then wires three handlers. A row tap opens the host detail page. The
 * video button and the chat button forward to the callbacks set through
 * setOnVideoButtonClickListener and setOnChatClickListener. Whether the buttons are hidden depends
 * on the logged-in account.
 */
package cn.evmerix.xiaoliao.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.utils.FrescoInRecyclerViewUtils;
import cn.evmerix.xiaoliao.view.itemRecLiveView.ItemRecLiveView;

public class NearByRVAdapter extends RecyclerLoadMoreBaseAdapter<HostBean> {
    /**
     * Both callbacks are read at click time, so they can be set after rows are bound; a null
     * callback makes its button do nothing.
     */
    private OnChatClickListener mOnChatClickListener;
    private OnVideoButtonClickListener mOnVideoButtonClickListener;

    public NearByRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        // Registers this adapter with FrescoInRecyclerViewUtils.setShowOnIdle once, at
        // construction.
        FrescoInRecyclerViewUtils.setShowOnIdle(this);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemRecLiveView(mContext));
    }


    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs before the row's own data and handlers.
        super.onMyBindView(holder, position);

        ViewHolder viewHolder = (ViewHolder) holder;

        // position is used directly as an index into entities, for both setData and setListener.
        viewHolder.setData(entities.get(position), position);

        viewHolder.setListener(entities.get(position), position);
    }

    /**
     * 聊天按钮点击
     */
    public interface OnChatClickListener {
        void onChatClickListener(String userName);
    }

    public void setOnChatClickListener(OnChatClickListener onChatClickListener) {
        mOnChatClickListener = onChatClickListener;
    }

    /**
     * 视频按钮点击
     */
    public interface OnVideoButtonClickListener {
        /**
         * Receives the whole HostBean, whereas the chat callback gets only the user name.
         */
        void onVideoButtonClickListener(HostBean hostBean);
    }

    public void setOnVideoButtonClickListener(OnVideoButtonClickListener onVideoButtonClickListener) {
        mOnVideoButtonClickListener = onVideoButtonClickListener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemRecLiveView mItemRecLiveView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemRecLiveView = (ItemRecLiveView) itemView;
        }

        private void setData(HostBean bean, int position) {
            // The user fields are written only when the host has a user; distance and
            // constellation below are written regardless.
            if (bean.user != null) {
                mItemRecLiveView.setAvatarImg(bean.user.avatarFull);
                mItemRecLiveView.setName(bean.user.getDisplayName());
                mItemRecLiveView.setIntro(bean.user.intro);
                mItemRecLiveView.setSexAge(bean.user.getAge(), bean.user.gender);
            }

            // distance is narrowed with an int cast; for a floating value such as 2.7 the row gets
            // 2.
            mItemRecLiveView.setDistance((int) bean.distance);
            // 星座显示隐藏
            mItemRecLiveView.setConstellation("隐藏");
            // AccountRepository.getUser() is consulted for every row bound; when the logged-in
            // user is an anchor, hideButton(true) runs.
            if (AccountRepository.getUser().isAnchor()) {
                mItemRecLiveView.hideButton(true);
            }
        }

        public void setListener(final HostBean hostBean, int position) {
            mItemRecLiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap needs hostBean.userProfile to be non-null, since its id is passed
                    // straight to the detail screen.
                    HostDetailActivity.start(mContext, hostBean.userProfile.id, hostBean.userId);
                }
            });

            mItemRecLiveView.setOnVideoButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The video tap needs only a listener, because it passes the bean itself and
                    // reads none of its fields.
                    if (mOnVideoButtonClickListener != null) {
                        mOnVideoButtonClickListener.onVideoButtonClickListener(hostBean);
                    }
                }
            });
            mItemRecLiveView.setOnChatButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A chat tap needs both a listener and a user, since it passes user.userName.
                    if (mOnChatClickListener != null && hostBean.user != null) {
                        mOnChatClickListener.onChatClickListener(hostBean.user.userName);
                    }
                }
            });
        }

    }
}
