/*
 * Shows recharge options as ItemRechargeView rows and keeps exactly one option selected through
 * each bean's isSelected flag. setData loads a list and preselects the first option with amount
 * 30, or index 0 if there is none. A row click reports the bean to OnChangeRechargeItemListener
 * and then moves the selection there. selectedOne writes the flags and redraws.
 */
package cn.evmerix.xiaoliao.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.pay.RechargeConfigBean;
import cn.evmerix.xiaoliao.view.itemRehargeView.ItemRechargeView;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RechargeConfigBean> data;
    private OnChangeRechargeItemListener mOnChangeRechargeItemListener;

    public void setOnChangeRechargeItemListener(OnChangeRechargeItemListener onChangeRechargeItemListener) {
        mOnChangeRechargeItemListener = onChangeRechargeItemListener;
    }

    /**
     * A null or empty list skips selection, so no option starts selected.
     */
    public void setData(List<RechargeConfigBean> data) {
        this.data = data;
        if (data != null && data.size() != 0) {
            int position = 0;

            for (int i = 0; i < data.size(); i++) {
                // Example: amounts [6, 30, 98] select index 1, while [6, 98] keep the default
                // index 0.
                if (data.get(i).getAmount() == 30) {// 30元默认选中
                    position = i;
                    break;
                }
            }
            // selectedOne already triggers a redraw, and the call that follows it redraws again.
            selectedOne(position);
        }
        notifyDataSetChanged();
    }

    public List<RechargeConfigBean> getData() {
        return data;
    }

    public RechargeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemRechargeView(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).setData(data.get(position), position);
        ((ViewHolder) holder).setListener(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemRechargeView mView;

        private ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemRechargeView) itemView;
        }

        private void setData(RechargeConfigBean bean, int position) {
            mView.setMoney(bean.getAmount());
            mView.setIconNum(bean.getRewards());
            // The row reflects only the bean's flag, so selection state lives in the data, not in
            // the view.
            mView.setSelcted(bean.isSelected);
        }

        private void setListener(final RechargeConfigBean configBean, final int position) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection moves only when a listener is registered. The listener is told
                    // before the flags change.
                    if (mOnChangeRechargeItemListener != null) {
                        mOnChangeRechargeItemListener.onChange(configBean);
                        selectedOne(position);
                    }
                }
            });
        }
    }

    public interface OnChangeRechargeItemListener {
        void onChange(RechargeConfigBean configBean);
    }

    /**
     * Sets isSelected true for the given index only and false for every other item, then redraws
     * all rows.
     */
    private void selectedOne(int position) {
        List<RechargeConfigBean> mList = data;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelected = i == position;
        }
        notifyDataSetChanged();
    }
}
