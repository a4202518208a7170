/*
 * Shows a list of WeChat numbers on top of the load-more base adapter, one TextView per row. Rows
 * are inflated in onMyCreateViewHolder and filled in onMyBindView from the inherited entities list
 * at the bound position.
 */
package cn.evmerix.xiaoliao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.protocol.WxBean;
import cn.evmerix.xiaoliao.R;

public class FeedBackWxAdapter extends RecyclerLoadMoreBaseAdapter<WxBean> {
    public FeedBackWxAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_wx_no, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        super.onMyBindView(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        WxBean wxBean = entities.get(position);
        // Row text is info and wechatNo joined by a full-width colon, so info "A" and number "b1"
        // show as "A：b1".
        viewHolder.mView.setText(String.format("%s：%s", wxBean.info, wxBean.wechatNo));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, since the whole item view is cast.
            this.mView = (TextView) itemView;
        }
    }
}
