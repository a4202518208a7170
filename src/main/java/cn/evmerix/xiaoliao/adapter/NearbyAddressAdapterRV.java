/*
 * Lists nearby map points of interest, each row showing a title and a detail address, and reports
 * the tapped item to an optional listener. setData swaps in a new list and refreshes every row;
 * until it is called, getItemCount reports zero rows. Each bind fills the row's text and sets a
 * new click listener that captures that row's item.
 */
package cn.evmerix.xiaoliao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiaoliao.R;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class NearbyAddressAdapterRV extends RecyclerView.Adapter {
    private Context mContext;
    private List<PoiItem> mDataList;
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public NearbyAddressAdapterRV(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, so a caller's later edits to it appear only after another
     * notify.
     */
    public void setData(List<PoiItem> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(mDataList.get(position));
        viewHolder.setListener(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTargetLocationTv;
        private TextView mDetailLocationTv;

        private ViewHolder(View itemView) {
            super(itemView);
            mTargetLocationTv = (TextView) itemView.findViewById(R.id.targetLocationTv);
            mDetailLocationTv = (TextView) itemView.findViewById(R.id.detailLocationTv);
        }

        private void setData(PoiItem location) {
            mTargetLocationTv.setText(location.getTitle());
            // When the area name equals the snippet, the snippet is left out so it is not shown
            // twice: the line is province, city and area. Otherwise the snippet is appended after
            // them.
            if (location.getAdName().equals(location.getSnippet())) {
                mDetailLocationTv.setText(location.getProvinceName() + location.getCityName() + location.getAdName());
            } else {
                mDetailLocationTv.setText(location.getProvinceName() + location.getCityName() + location.getAdName() + location.getSnippet());
            }
        }

        private void setListener(final PoiItem location) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks; with none set, a tap does nothing.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(location);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        /**
         * item点击事件
         */
        void onItemClick(PoiItem location);
    }
}
