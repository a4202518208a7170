/*
 * Shows a list of user profiles, one ItemCustomerView per row, and reports chat taps through a
 * callback. The load-more base adapter owns the entities list and mContext and drives the two
 * overridden hooks. Creating a row wraps a new ItemCustomerView. Binding first fills name,
 * sex-age, avatar and region, then attaches a click handler that passes the profile's user name to
 * the listener given to setOnChatClickListener.
 */
package cn.evmerix.xiaoliao.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.xiaoliao.utils.FrescoInRecyclerViewUtils;
import cn.evmerix.xiaoliao.view.itemCustomerView.ItemCustomerView;

/**
 * description：搭讪
 */
public class CustomerRVAdapter extends RecyclerLoadMoreBaseAdapter<UserProfileBean> {
    /**
     * Read when a row is clicked, not when it is bound, so setting it after rows are on screen
     * still takes effect; while it is null, clicks do nothing.
     */
    private OnChatClickListener mOnChatClickListener;

    public CustomerRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        // Runs once per adapter, right after the base constructor, and passes this adapter to
        // FrescoInRecyclerViewUtils.setShowOnIdle.
        FrescoInRecyclerViewUtils.setShowOnIdle(this);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder; the row view is built in code from mContext, so
        // parent is not used for inflation.
        return new ViewHolder(new ItemCustomerView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // super runs first, so the base adapter's own binding happens before the row fields are
        // written.
        super.onMyBindView(holder, position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes straight into entities, so it must be a data position within the list's
        // bounds.
        viewHolder.setData(entities.get(position), position);
        viewHolder.setListener(entities.get(position), position);
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemCustomerView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemCustomerView) itemView;
        }

        private void setData(UserProfileBean bean, int position) {
            // Name, sex-age and avatar are written only when the profile has a user; the region
            // below is written in every case.
            if (bean.user != null) {
                mItemView.setName(bean.user.getDisplayName());
                mItemView.setSexAge(bean.user.getAge(), bean.user.gender);
                mItemView.setImg(bean.user.avatarFull);
            }
            // A missing province or city becomes an empty string, so the text always holds one
            // space: province "A" with no city gives "A ", and both missing gives " ".
            mItemView.setRegion(String.format("%s %s", bean.fromProvince == null ? "" : bean.fromProvince.name,
                    bean.fromCity == null ? "" : bean.fromCity.name));
        }

        /**
         * The click captures the bean from this bind. It passes user.userName on, and does nothing
         * while no listener is set or the profile has no user.
         */
        private void setListener(final UserProfileBean userProfileBean, int position) {
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnChatClickListener != null && userProfileBean.user != null) {
                        mOnChatClickListener.onChatClickListener(userProfileBean.user.userName);
                    }
                }
            });
        }

    }


    /**
     * 设置搭讪的回调
     */
    public interface OnChatClickListener {
        /**
         * Receives user.userName of the tapped profile.
         */
        void onChatClickListener(String userName);
    }

    public void setOnChatClickListener(OnChatClickListener onChatClickListener) {
        mOnChatClickListener = onChatClickListener;
    }


}
