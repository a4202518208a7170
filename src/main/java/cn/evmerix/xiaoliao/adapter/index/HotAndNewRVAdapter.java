/*
 * Shows hosts as square tiles with a status label, name, age, intro and a cover picture, and opens
 * the host's detail page on tap. The load-more base adapter supplies entities and mContext. Each
 * new row wraps an ItemSquareLiveView. Binding sets the data first and then the click handler,
 * both from entities.get(position).
 */
package cn.evmerix.xiaoliao.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.view.itemSquareLiveView.ItemSquareLiveView;

/**
 * des:最新和最热
 */
public class HotAndNewRVAdapter extends RecyclerLoadMoreBaseAdapter<HostBean> {
    public HotAndNewRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }
    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // One row type only; each holder gets a fresh ItemSquareLiveView built from mContext.
        return new ViewHolder(new ItemSquareLiveView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs before this adapter's data and listener are applied.
        super.onMyBindView(holder, position);
        ViewHolder hostHolder = (ViewHolder) holder;
        hostHolder.setData(entities.get(position), position);
        hostHolder.setListener(entities.get(position),position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemSquareLiveView mItemSquareLiveView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemSquareLiveView = (ItemSquareLiveView) itemView;
        }

        private void setData(HostBean bean, int position) {
            // bean.userProfile is read without a check, so every host must carry one. When
            // disturbStatus is true the label is "勿扰" with 1, whatever chatStatus is. Otherwise
            // "来聊聊" with 0 is set first and then replaced by "在聊中" with 2 if chatStatus is true.
            // For example, disturbStatus false and chatStatus true ends as "在聊中", 2.
            if (!bean.userProfile.disturbStatus) {
                mItemSquareLiveView.setType("来聊聊", 0);
                if (bean.userProfile.chatStatus) {
                    mItemSquareLiveView.setType("在聊中", 2);
                }
            } else {
                mItemSquareLiveView.setType("勿扰", 1);
            }
            if (bean.user != null) {
                mItemSquareLiveView.setName(bean.user.getDisplayName());
                mItemSquareLiveView.setAge(String.valueOf(bean.user.getAge()));
                mItemSquareLiveView.setTitle(bean.user.intro);
                // The first picture in introPics wins when the list is non-empty; otherwise the
                // host's own imageFull is used. The check sits inside the user block, so a host
                // without a user gets no picture set.
                if (bean.introPics != null && bean.introPics.size() > 0) {
                    // 从个人相册中第一张
                    mItemSquareLiveView.setImg(bean.introPics.get(0).imageFull);
                } else {
                    // 否则用主播自身的图片
                    mItemSquareLiveView.setImg(bean.imageFull);
                }
            }
        }


        public void setListener(final HostBean host, int position) {
            mItemSquareLiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the host captured at bind time and passes userProfile.id and userId to
                    // the detail screen.
                    HostDetailActivity.start(mContext,host.userProfile.id,host.userId);
                }
            });

        }
    }
}
