/*
 * Shows followed hosts as horizontal RecyclerView rows of ItemMineFocusView, one per
 * HostFollowBean, using the bean's host for avatar, display name and age. The list starts empty,
 * and setData replaces it whole and redraws every row. Tapping a row opens HostDetailActivity for
 * that bean; there is no listener interface, so the navigation is fixed inside the adapter.
 */
package cn.evmerix.xiaoliao.adapter.mine.style;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.view.itemMineFoucsView.ItemMineFocusView;

import java.util.ArrayList;
import java.util.List;

public class MyFocusHorizontalAdapter extends RecyclerView.Adapter {
    private List<HostFollowBean> data = new ArrayList<>(); // 数据源
    private Context mContext;

    public MyFocusHorizontalAdapter(Context context) {
        mContext = context;
    }

    /**
     * Must not be null, since getItemCount reads data.size() directly.
     */
    public void setData(List<HostFollowBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<HostFollowBean> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemMineFocusView(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(data.get(position), position);
        viewHolder.setListener(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemMineFocusView mItemMineFocusView; // 子项Item的View

        private ViewHolder(View view) {
            super(view);
            // find view
            mItemMineFocusView = (ItemMineFocusView) view;
        }

        private void setData(HostFollowBean bean, int position) {
            // A missing host falls back to an empty avatar, the name 匿名 and age 0, so recycled
            // rows are overwritten rather than left showing another host.
            if (bean.host != null) {
                mItemMineFocusView.setAvatarImg(bean.host.avatarFull);
                mItemMineFocusView.setName(bean.host.getDisplayName());
                mItemMineFocusView.setAge(bean.host.getAge());
            }else{
                mItemMineFocusView.setAvatarImg("");
                mItemMineFocusView.setName("匿名");
                mItemMineFocusView.setAge(0);
            }
        }

        public void setListener(final HostFollowBean bean, int position) {
            mItemMineFocusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host-detail screen gets hostProfile.id and userId, not the host field
                    // used for display, so hostProfile must be non-null even when host is present.
                    HostDetailActivity.start(mContext, bean.hostProfile.id,bean.userId);
                }
            });
        }
    }

}
