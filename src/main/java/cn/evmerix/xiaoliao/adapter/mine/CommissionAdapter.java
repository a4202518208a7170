/*
 * Lists distribution users in a load-more list, one ItemCommissionView per SpecifyLevelUserBean.
 * For each row it shows the user's name and avatar, a total-amount title chosen by the user's
 * role, and two money figures from the row's distribution stats formatted by MoneyHelper. Rows
 * have no click handling.
 */
package cn.evmerix.xiaoliao.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.data.data.bean.distribution.SpecifyLevelUserBean;
import cn.evmerix.xiaoliao.view.itemCommissionView.ItemCommissionView;

public class CommissionAdapter extends RecyclerLoadMoreBaseAdapter<SpecifyLevelUserBean> {
    public CommissionAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemCommissionView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemCommissionView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemCommissionView) itemView;
        }

        private void setData(SpecifyLevelUserBean bean, int position) {
            // bean.distUser and its user are read without null checks, so every entity needs both.
            mItemView.setNick(bean.distUser.user.getDisplayName());
            mItemView.setCircleImg(bean.distUser.user.avatarFull);

            // Only the exact profile string "ROLE_HOST" gets the anchor-income title; any other
            // value gets the spending title.
            if (bean.distUser.profile.equals("ROLE_HOST"))
                mItemView.setConsumeTitle("主播总收入(元)");
            else
                mItemView.setConsumeTitle("壕友总消费额(元)");
            // Without stats the amounts are cleared, so a recycled view shows no previous row's
            // figures.
            if (bean.distLogStata != null) {
                // accSourceAmount fills the recharge/spend field and accIncomeAmount fills the
                // price count, both as strings from MoneyHelper.format.
                mItemView.setRechargeSpend(MoneyHelper.format(bean.distLogStata.accSourceAmount));
                mItemView.setPriceCount(MoneyHelper.format(bean.distLogStata.accIncomeAmount));
            } else {
                mItemView.setRechargeSpend("");
                mItemView.setPriceCount("");
            }
        }
    }
}
