/*
 * Shows a ranking of gift senders, built like the anchor ranking. Position 0 uses an
 * ItemTopRankView and every later position uses an ItemRankView row. getMyViewType picks the tag,
 * onMyCreateViewHolder builds the holder, and onMyBindView routes to that holder's setData and
 * setListener. Both holders read the shared mStyle and mIsShow at bind time. A chat tap on another
 * user opens a one-to-one session directly through NimUIKitImpl.startP2PSession, and neither
 * holder sets a handler on the row itself.
 */
package cn.evmerix.xiaoliao.adapter.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.gift.GiftRecordBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.view.itemRankView.ItemRankView;
import cn.evmerix.xiaoliao.view.itemTopRankView.ItemTopRankView;

import com.netease.nim.uikit.impl.NimUIKitImpl;

/**
 * description：土豪排行adapter
 */
public class RichRVAdapter extends RecyclerLoadMoreBaseAdapter<GiftRecordBean> {

    /**
     * The two view-type tags returned by getMyViewType and matched in onMyCreateViewHolder; only
     * the fact that they differ matters here.
     */
    private static final int TOP_RANK = 0X23e;
    private static final int RANK_VIEW = 0X30;
    /**
     * Defaults to 1 and is passed to showStyle each time a row binds, so a later setStyle reaches
     * only rows bound after the change.
     */
    private int mStyle=1;
    private OnChatClickListener mOnChatClickListener;
    /**
     * Starts false, so chat buttons stay hidden until setIsShowItemRankView(true) is called and
     * the rows bind again.
     */
    private boolean mIsShow;

    public RichRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);


    }
    public void setStyle(int style){
        mStyle=style;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Only position 0 gets the top view, as decided in getMyViewType; every other tag builds a
        // rank row.
        if (viewType == TOP_RANK) {
            return new TopRankHolder(new ItemTopRankView(mContext));
        }
        return new RankViewHolder(new ItemRankView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);

        // The two holder types are separate classes, so exactly one of these branches runs for any
        // holder this adapter created.
        if (holder instanceof TopRankHolder) {
            TopRankHolder topHolder = (TopRankHolder) holder;
            topHolder.setData(entities.get(position), position);
            topHolder.setListener(entities.get(position), position);
        }
        if (holder instanceof RankViewHolder) {
            RankViewHolder rankHolder = (RankViewHolder) holder;
            rankHolder.setData(entities.get(position), position);
            rankHolder.setListener(entities.get(position), position);
        }

    }


    private class RankViewHolder extends RecyclerView.ViewHolder {
        ItemRankView mItemRankView;

        private RankViewHolder(View itemView) {
            super(itemView);
            mItemRankView = (ItemRankView) itemView;
        }

        private void setData(GiftRecordBean bean, int position) {

            mItemRankView.showStyle(mStyle);

            // The adapter position is passed as the rank. Position 0 always goes to the top view,
            // so these rows start at 1.
            mItemRankView.setRank(position);

            // Reads bean.sender directly, so every entry bound as a rank row must have a sender.
            mItemRankView.setAnchorImg(bean.sender.avatarFull);
            mItemRankView.setName(bean.sender.getDisplayName());
            mItemRankView.setIntro(bean.sender.intro);

            // Shows the sender's sendPriceCount with the mode argument 2, where the anchor ranking
            // passes 1.
            mItemRankView.setSendGiftNum(bean.sendPriceCount,2);
            if (mIsShow) {
                mItemRankView.showButton();
            } else {
                mItemRankView.hideButton();
            }
        }

        private void setListener(final GiftRecordBean record, int position) {
            // Only the chat button gets a handler here; tapping the row itself does nothing from
            // this adapter.
            mItemRankView.setOnButtonClickListener(new ItemRankView.OnButtonClickListener() {
                @Override
                public void onChatClick() {
                    if (record.sender != null) {
                        // The sender's userName is compared with the logged-in user's. A match
                        // shows the "无法与自己聊天" toast; otherwise a session with that user name is
                        // opened, with the fixed arguments false, -1 and -1. A missing sender
                        // makes the tap do nothing.
                        if (!record.sender.userName.equals(AccountRepository.getUser().userName)) {
                              NimUIKitImpl.startP2PSession(mContext, record.sender.userName,false,-1,-1);
                        } else {
                            ToastHelper.ShowToast("无法与自己聊天", mContext);
                        }
                    }
                }
            });
        }

    }

    private class TopRankHolder extends RecyclerView.ViewHolder {
        public ItemTopRankView mTopRankView;

        private TopRankHolder(View itemView) {
            super(itemView);
            mTopRankView = (ItemTopRankView) itemView;
        }


        /**
         * Unlike the top holder's chat handler, this binding reads bean.sender with no check, so
         * the first entry must have a sender.
         */
        private void setData(GiftRecordBean bean, int position) {

                mTopRankView.showStyle(mStyle);

                // The sender's avatarFull is used both as the background and as the avatar.
                mTopRankView.setBackgroundImg(bean.sender.avatarFull);
                mTopRankView.setAnchorImg(bean.sender.avatarFull);
                mTopRankView.setName(bean.sender.getDisplayName());
                mTopRankView.setIntro(bean.sender.intro);

                mTopRankView.setSendGiftNum(bean.sendPriceCount,2);

                if (mIsShow) {
                    mTopRankView.showButton();
                } else {
                    mTopRankView.hideButton();
                }

        }

        private void setListener(final GiftRecordBean record, int position) {

            mTopRankView.setOnButtonClickListener(new ItemTopRankView.OnButtonClickListener() {
                @Override
                public void onChatClick() {
                    if (record.sender != null) {
                        if (!record.sender.userName.equals(AccountRepository.getUser().userName)) {
                            NimUIKitImpl.startP2PSession(mContext, record.sender.userName,false,-1,-1);
                        } else {
                            ToastHelper.ShowToast("无法与自己聊天", mContext);
                        }
                    }else {
                        ToastHelper.ShowToast("获取该土豪信息失败，请稍后重试",mContext);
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
    /**
     * 判断是否直接显示按钮
     */
    public void setIsShowItemRankView( boolean isShowItemRankView) {
        // Stored only; the value is applied to the button when each row binds.
        mIsShow = isShowItemRankView;
    }
    @Override
    public int getMyViewType(int position) {
        // Only the first entry is the top view, so a list of three gives one top view and two rank
        // rows.
        if (position == 0) {
            return TOP_RANK;
        }
        return RANK_VIEW;
    }

}
