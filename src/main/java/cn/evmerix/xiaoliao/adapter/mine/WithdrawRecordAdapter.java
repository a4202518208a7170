/*
 * Binds withdrawal records from the paged base adapter's entities list into ItemWithdrawView rows,
 * each built in code rather than inflated from a layout. Each bind copies the account, order,
 * phone, time, formatted amount and card number onto the row, and picks the card label and the
 * cause text from the record's channel and status.
 */
package cn.evmerix.xiaoliao.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.data.data.bean.user.WithdrawBean;
import cn.evmerix.xiaoliao.view.itemWithdrawRecordView.ItemWithdrawView;

public class WithdrawRecordAdapter extends RecyclerLoadMoreBaseAdapter<WithdrawBean> {
    public WithdrawRecordAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemWithdrawView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        WithdrawBean bean = entities.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Channel must be non-null because equals is called on it; for the literal 银行卡 channel the
        // bank name is shown, and for any other channel the channel itself is shown.
        if (bean.getChannel().equals("银行卡")) {
            viewHolder.withdrawView.setCardName(bean.getBankName());
        } else {
            viewHolder.withdrawView.setCardName(bean.getChannel());
        }
        viewHolder.withdrawView.setName(bean.getAccountName());
        viewHolder.withdrawView.setAccountType(bean.getChannel(), bean.getStatus());
        viewHolder.withdrawView.setWithdrawNumber(bean.getOrderNo());
        viewHolder.withdrawView.setPhone(bean.getAccountMobile());
        viewHolder.withdrawView.setTime(bean.getCreateTime());
        viewHolder.withdrawView.setMoney(MoneyHelper.format(bean.getAmount()));
        viewHolder.withdrawView.setCardNumber(bean.getAccountNo());
        // Only status 2 shows a reason; every other status hides the cause view with INVISIBLE,
        // which keeps its space in the layout.
        if (bean.getStatus() == 2) {
            viewHolder.withdrawView.setCause(bean.getReason());
        } else {
            viewHolder.withdrawView.getCause().setVisibility(View.INVISIBLE);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemWithdrawView withdrawView;

        public ViewHolder(View itemView) {
            super(itemView);
            withdrawView = (ItemWithdrawView) itemView;
        }
    }
}
