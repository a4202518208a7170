/*
 * Shows search results as host rows with sex-age, name, host id, avatar and intro; tapping a row
 * opens that host's detail page. The load-more base adapter supplies entities and mContext. Each
 * row is a new ItemSearchLiveView, and every bind sets the data and then the click handler from
 * the same entity.
 */
package cn.evmerix.xiaoliao.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.utils.FrescoInRecyclerViewUtils;
import cn.evmerix.xiaoliao.view.itemSearchLiveView.ItemSearchLiveView;

public class SearchAdapter extends RecyclerLoadMoreBaseAdapter<HostBean> {
    public SearchAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        // Registers this adapter with FrescoInRecyclerViewUtils.setShowOnIdle once, at
        // construction.
        FrescoInRecyclerViewUtils.setShowOnIdle(this);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemSearchLiveView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs before the row's data and handler are set.
        super.onMyBindView(holder, position);
        ViewHolder hostHolder = (ViewHolder) holder;
        hostHolder.setData(entities.get(position), position);
        hostHolder.setListener(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemSearchLiveView mItemSearchLiveView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemSearchLiveView = (ItemSearchLiveView) itemView;

        }

        private void setData(HostBean bean, int position) {

            // Every field here is read through bean.user or bean.userProfile with no check, so
            // each entity bound must carry both.
            mItemSearchLiveView.setSexAge(bean.user.getAge(), bean.user.gender);
            mItemSearchLiveView.setName(bean.user.getDisplayName());
            // The profile id is shown as text through String.valueOf, so an id of 42 is displayed
            // as "42".
            mItemSearchLiveView.setHostId(String.valueOf(bean.userProfile.id));
            mItemSearchLiveView.setAvatarImg(bean.user.avatarFull);
            mItemSearchLiveView.setIntro(bean.user.intro);
        }


        public void setListener(final HostBean hostBean, int position) {
            mItemSearchLiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the host captured at bind time and passes userProfile.id and userId to
                    // the detail screen.
                    HostDetailActivity.start(mContext,hostBean.userProfile.id,hostBean.userId);
                }
            });
        }
    }


}
