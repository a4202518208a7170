/*
 * Shows a fixed list of privileges, each an ItemPrivilegeView with an image resource and a text,
 * using a plain RecyclerView adapter that holds its list directly.
 */
package cn.evmerix.xiaoliao.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.xiaoliao.bean.PrivilegeBean;
import cn.evmerix.xiaoliao.view.itemPrivilegeView.ItemPrivilegeView;

import java.util.List;

public class PrivilegeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<PrivilegeBean> data;

    /**
     * Replaces the list reference rather than copying it, and redraws all rows.
     */
    public void setData(List<PrivilegeBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<PrivilegeBean> getData() {
        return data;
    }

    public PrivilegeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemPrivilegeView(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter is safe to attach before setData.
        return data == null ? 0 : data.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemPrivilegeView mView;

        private ViewHolder(View itemView) {
            super(itemView);
            mView = (ItemPrivilegeView) itemView;
        }

        /**
         * resID is passed as the image resource and content as the text.
         */
        private void setData(PrivilegeBean bean, int position) {
            mView.setPrivilegeImg(bean.resID);
            mView.setPrivilegeTxt(bean.content);
        }
    }
}
