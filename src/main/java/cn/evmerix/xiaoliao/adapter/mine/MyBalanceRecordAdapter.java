/*
 * Shows account transaction records in a load-more list, one ItemWalletRecordView per
 * AccountFlowsBean, with the remark as title, the creation time and the signed amount. Rows have
 * no click handling.
 */
package cn.evmerix.xiaoliao.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.accountInfo.AccountFlowsBean;
import cn.evmerix.xiaoliao.view.itemWalletRecordView.ItemWalletRecordView;

/**
 * 类注释：交易记录adapter
 */

public class MyBalanceRecordAdapter extends RecyclerLoadMoreBaseAdapter<AccountFlowsBean> {
    public MyBalanceRecordAdapter(Context context, RecyclerView recyclerView) {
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
        ItemWalletRecordView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemWalletRecordView) itemView;
        }

        private void setData(AccountFlowsBean bean, int position) {
            mItemView.setTitle(bean.getRemark());
            mItemView.setTime(bean.getCreateTime());
            // The amount string is parsed to decide its sign: "12.50" becomes "+ 12.50", while
            // "-3" and "0" are shown unchanged. A string that is not a number makes parseDouble
            // throw NumberFormatException during bind.
            mItemView.setContent(String.format(Double.parseDouble(bean.getAmount()) > 0 ? "+ %s" : "%s", bean.getAmount()));
        }
    }
}
