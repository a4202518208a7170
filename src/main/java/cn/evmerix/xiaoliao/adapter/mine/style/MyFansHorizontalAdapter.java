/*
 * Shows fans as horizontal RecyclerView rows of ItemMineFansView, one per HostFollowBean, taking
 * avatar, display name, age and gender from the bean's user. The list starts empty and is swapped
 * whole by setData, which redraws all rows. Tapping a row hands the user's userName to the
 * registered OnChatClickListener, except when the tapped user is the logged-in account, which
 * shows a toast instead.
 */
package cn.evmerix.xiaoliao.adapter.mine.style;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.view.itemMineFansView.ItemMineFansView;

import java.util.ArrayList;
import java.util.List;

public class MyFansHorizontalAdapter extends RecyclerView.Adapter {
    private List<HostFollowBean> data = new ArrayList<>(); // 数据源
    private Context mContext;

    private OnChatClickListener mOnChatClickListener;

    public MyFansHorizontalAdapter(Context context) {
        mContext = context;
    }

    /**
     * getItemCount calls data.size(), so passing null here would fail on the next layout; pass an
     * empty list to clear the rows.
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
        return new ViewHolder(new ItemMineFansView(mContext));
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
        ItemMineFansView mItemMineFansView; // 子项Item的View

        private ViewHolder(View view) {
            super(view);
            // find view
            mItemMineFansView = (ItemMineFansView) view;
        }

        private void setData(HostFollowBean bean, int position) {
            // A bean without a user still gets a row: an empty avatar, the literal name 匿名 and
            // setSexAge(0, 1), so a recycled view never keeps the previous fan's details.
            if (bean.user != null) {
                mItemMineFansView.setAvatarImg(bean.user.avatarFull);
                mItemMineFansView.setName(bean.user.getDisplayName());
                mItemMineFansView.setSexAge(bean.user.getAge(), bean.user.gender);
            } else {
                mItemMineFansView.setAvatarImg("");
                mItemMineFansView.setName("匿名");
                mItemMineFansView.setSexAge(0, 1);
            }
        }

        public void setListener(final HostFollowBean bean, int position) {
            mItemMineFansView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with no user do nothing on tap; a user whose userName matches
                    // AccountRepository.getUser().userName gets a toast and the listener is
                    // skipped.
                    if (bean.user != null) {
                        if (bean.user.userName.equals(AccountRepository.getUser().userName)) {
                            ToastHelper.ShowToast("无法与自己聊天",mContext);
                            return;
                        }
                        if (mOnChatClickListener != null) {
                            mOnChatClickListener.onChatClickListener(bean.user.userName);
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike the click setter in SingleTextRVAdapter, null is accepted here and turns tap
     * forwarding off.
     */
    public void setOnChatClickListener(OnChatClickListener onChatClickListener) {
        mOnChatClickListener = onChatClickListener;
    }

    public interface OnChatClickListener {
        void onChatClickListener(String userName);
    }
}
