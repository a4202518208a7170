/*
 * Shows a ranking of gift receivers. Position 0 uses a large ItemTopRankView and every later
 * position uses an ItemRankView row. getMyViewType picks the tag, onMyCreateViewHolder builds the
 * matching holder, and onMyBindView routes each holder to its own setData and setListener. Both
 * holder types read the shared mStyle and mIsShow when they bind. Chat taps are checked against
 * the logged-in user before they reach the callback set through setOnChatClickListener, and row
 * taps open the receiver's detail page.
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
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.view.itemRankView.ItemRankView;
import cn.evmerix.xiaoliao.view.itemTopRankView.ItemTopRankView;

/**
 * description：主播排行
 */
public class AnchorRVAdapter extends RecyclerLoadMoreBaseAdapter<GiftRecordBean> {

    /**
     * The two view-type tags returned by getMyViewType and matched in onMyCreateViewHolder; only
     * the fact that they differ matters here.
     */
    private static final int TOP_RANK = 0X23e;
    private static final int RANK_VIEW = 0X30;
    private OnChatClickListener mOnChatClickListener;
    /**
     * Defaults to 2 and is passed to showStyle each time a row binds, so a later setStyle reaches
     * only rows bound after the change.
     */
    private int mStyle = 2;
    /**
     * Starts false, so chat buttons stay hidden until setIsShowItemRankView(true) is called and
     * the rows bind again.
     */
    private boolean mIsShow;


    public AnchorRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);


    }

    public void setStyle(int style) {
        mStyle = style;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getMyViewType, so only position 0 gets the top view; every other tag
        // falls through to a rank row.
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
            // so these rows see 1 upward; the third entry, for example, gets setRank(2).
            mItemRankView.setRank(position);

            // Reads bean.receiver directly, so every entry bound as a rank row must have a
            // receiver.
            mItemRankView.setAnchorImg(bean.receiver.avatarFull);
            mItemRankView.setName(bean.receiver.getDisplayName());
            mItemRankView.setIntro(bean.receiver.intro);
            // Shows the receiver's receivePriceCount with the mode argument 1; RichRVAdapter
            // passes sendPriceCount with 2.
            mItemRankView.setSendGiftNum(bean.receivePriceCount, 1);
            if (mIsShow) {
                mItemRankView.showButton();
            } else {
                mItemRankView.hideButton();
            }


        }

        private void setListener(final GiftRecordBean record, int position) {
            mItemRankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the detail page needs receiverProfile for its id; without one, an
                    // error toast is shown instead.
                    if (record.receiverProfile != null) {
                        HostDetailActivity.start(mContext,record.receiverProfile.id,record.receiverId);
                    } else {
                        ToastHelper.ShowToast("获取该主播信息错误，请稍后重试", mContext);
                    }
                }
            });

            mItemRankView.setOnButtonClickListener(new ItemRankView.OnButtonClickListener() {
                @Override
                public void onChatClick() {
                    // A missing receiver makes the tap do nothing. A receiver whose userName
                    // equals the logged-in user's shows the "无法与自己聊天" toast. Any other receiver is
                    // passed on if a listener is set. For example, if both names are "a", the
                    // toast is shown and the callback never runs.
                    if (record.receiver != null) {
                        if (!record.receiver.userName.equals(AccountRepository.getUser().userName)) {

                            if (mOnChatClickListener != null) {
                                mOnChatClickListener.onChatClickListener(record.receiver.userName);
                            }
                        } else {
                            ToastHelper.ShowToast("无法与自己聊天", mContext);
                        }
                    }
                }
            });
        }

    }

    private class TopRankHolder extends RecyclerView.ViewHolder {
        ItemTopRankView mTopRankView;

        private TopRankHolder(View itemView) {
            super(itemView);
            mTopRankView = (ItemTopRankView) itemView;
        }


        private void setData(GiftRecordBean bean, int position) {

            // Style, images, text and the button are all set only when a receiver exists;
            // otherwise the top view keeps what it already shows.
            if (bean.receiver != null) {
                mTopRankView.showStyle(mStyle);

                // The receiver's avatarFull is used both as the background and as the avatar.
                mTopRankView.setBackgroundImg(bean.receiver.avatarFull);
                mTopRankView.setAnchorImg(bean.receiver.avatarFull);
                mTopRankView.setName(bean.receiver.getDisplayName());
                mTopRankView.setIntro(bean.receiver.intro);
                mTopRankView.setSendGiftNum(bean.receivePriceCount, 1);
                if (mIsShow) {
                    mTopRankView.showButton();
                } else {
                    mTopRankView.hideButton();
                }
            }


        }

        private void setListener(final GiftRecordBean record, int position) {
            mTopRankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (record.receiverProfile != null) {
                        HostDetailActivity.start(mContext,record.receiverProfile.id,record.receiverId);
                    } else {
                        ToastHelper.ShowToast("获取该主播信息错误，请稍后重试", mContext);
                    }

                }
            });
            mTopRankView.setOnButtonClickListener(new ItemTopRankView.OnButtonClickListener() {
                @Override
                public void onChatClick() {
                    // Same checks as the rank row's chat tap, except that a missing receiver here
                    // shows an error toast instead of doing nothing.
                    if (record.receiver != null) {
                        if (!record.receiver.userName.equals(AccountRepository.getUser().userName)) {
                            if (mOnChatClickListener != null) {
                                mOnChatClickListener.onChatClickListener(record.receiver.userName);
                            }
                        } else {
                            ToastHelper.ShowToast("无法与自己聊天", mContext);
                        }

                    } else {
                        ToastHelper.ShowToast("获取该主播信息错误,请稍微重试", mContext);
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
    public void setIsShowItemRankView(boolean isShowItemRankView) {
        // Stored only; the value is applied to the button when each row binds.
        mIsShow = isShowItemRankView;
    }

    @Override
    public int getMyViewType(int position) {
        // Only the first entry is the top view, so a list of five gives one top view and four rank
        // rows, and an empty list gives neither.
        if (position == 0) {
            return TOP_RANK;
        }
        return RANK_VIEW;
    }


}
