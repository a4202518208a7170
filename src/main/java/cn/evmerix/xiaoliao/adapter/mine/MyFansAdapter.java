/*
 * Lists fans in a load-more list, one ItemFansView per HostFollowBean, showing the fan's profile
 * and gift count. Each row's chat button hands the fan's userName to the registered
 * OnChatClickListener. Rows whose user is missing show an anonymous placeholder, and their chat
 * button does nothing.
 */
package cn.evmerix.xiaoliao.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.view.itemFansView.ItemFansView;

/**
 * 类注释：我的粉丝
 */
public class MyFansAdapter extends RecyclerLoadMoreBaseAdapter<HostFollowBean> {
    /**
     * Stays null until setOnChatClickListener is called; while null, chat clicks that pass the
     * checks below have no effect.
     */
    private OnChatClickListener mOnChatClickListener;

    public MyFansAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyFansAdapter.ViewHolder(new ItemFansView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, final int position) {
        super.onMyBindView(holder, position);
        ((ViewHolder) holder).setData(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemFansView mItemFansView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemFansView = (ItemFansView) itemView;
        }

        private void setData(final HostFollowBean bean, int position) {
            // Without a user, the row shows the anonymous label and clears avatar and intro, so a
            // recycled view keeps nothing from a previous fan.
            if (bean.user != null) {
                mItemFansView.setAnchorImg(bean.user.avatarFull);
                mItemFansView.setName(bean.user.getDisplayName());
                mItemFansView.setIntro(bean.user.intro);
            } else {
                mItemFansView.setAnchorImg("");
                mItemFansView.setName("匿名");
                mItemFansView.setIntro("");
            }
            // The gift count is set on every bind, whether or not a user is present.
            mItemFansView.setSendGiftNum(bean.giftCount);
            mItemFansView.setOnButtonClickListener(new ItemFansView.OnButtonClickListener() {
                @Override
                public void onChatClick() {
                    if (bean.user != null) {
                        // Chat with oneself is blocked by comparing userName with the signed-in
                        // account's, which shows a toast and stops before the listener runs.
                        if (bean.user.userName.equals(AccountRepository.getUser().userName)) {
                            ToastHelper.ShowToast("无法与自己聊天", mContext);
                            return;
                        }
                        if (mOnChatClickListener != null)
                            mOnChatClickListener.onChatClickListener(bean.user.userName);
                    }
                }
            });
        }
    }

    public interface OnChatClickListener {
        void onChatClickListener(String userName);
    }

    public void setOnChatClickListener(OnChatClickListener onChatClickListener) {
        mOnChatClickListener = onChatClickListener;
    }

}
