package cn.evmerix.xiaoliao.adapter.mine.style;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.data.data.bean.gift.GiftRecordBean;
import cn.evmerix.xiaoliao.view.itemWalletRecordView.ItemWalletRecordView;

/**
 * Wallet rows for received gifts. Paging and the entities list come from
 * RecyclerLoadMoreBaseAdapter.
 */
public class MyGiftRecordAdapter extends RecyclerLoadMoreBaseAdapter<GiftRecordBean> {
    public MyGiftRecordAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemWalletRecordView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemWalletRecordView mItemView; // 子项Item的View

        private ViewHolder(View view) {
            super(view);
            // find view
            mItemView = (ItemWalletRecordView) view;
        }

        private void setData(final GiftRecordBean bean, int position) {
            mItemView.setTime(bean.createTime);

            GiftBean gift= bean.gift;
            // Title and amount are set only when the gift is present, and sender must then be
            // non-null; without a gift they are cleared. The title reads "sender (gift name)". The
            // amount is priceAfterCut with a leading plus sign.
            if (gift!=null) {
                mItemView.setTitle(String.format("%s (%s)",bean.sender.getDisplayName(), gift.getName()));
                mItemView.setContent(String.format("+%s", MoneyHelper.format(bean.priceAfterCut)));
            } else {
                mItemView.setTitle("");
                mItemView.setContent("");
            }
        }
    }
}
