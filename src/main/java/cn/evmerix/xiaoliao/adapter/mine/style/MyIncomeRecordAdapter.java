/*
 * Binds live-session income records from the paged base adapter's entities into
 * ItemWalletRecordView rows. Each row shows the user's display name with the session duration, the
 * creation time and a plus-prefixed formatted amount.
 */
package cn.evmerix.xiaoliao.adapter.mine.style;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.base.util.DateUtils;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.xiaoliao.view.itemWalletRecordView.ItemWalletRecordView;

public class MyIncomeRecordAdapter extends RecyclerLoadMoreBaseAdapter<LiveBean> {
    public MyIncomeRecordAdapter(Context context, RecyclerView recyclerView) {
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

        private void setData(final LiveBean bean, int position) {
            // Requires bean.user to be non-null; the duration goes through DateUtils.time and sits
            // inside full-width parentheses after the name, as in name（时长：…）.
            mItemView.setTitle(String.format("%s（时长：%s）", bean.user.getDisplayName(),DateUtils.time(bean.duration)));
            mItemView.setTime(bean.createTime);
            // The amount shown is totalPriceAfterCut, formatted by MoneyHelper and prefixed with a
            // plus sign.
            mItemView.setContent(String.format("+%s",MoneyHelper.format(bean.totalPriceAfterCut)));
        }
    }
}
