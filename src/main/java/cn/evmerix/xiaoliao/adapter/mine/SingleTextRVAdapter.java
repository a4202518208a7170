/*
 * Shows a list of strings in a RecyclerView, one row per string, inflated from the item_bank
 * layout with the text put into its bank_name TextView. The caller supplies the list through
 * setData, which triggers a full redraw, and registers an OnItemClickListener to learn which row
 * position was tapped. Each bind attaches a fresh click handler to the row, so the handler always
 * reports the position of the string most recently bound there.
 */
package cn.evmerix.xiaoliao.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiaoliao.R;

import java.util.List;

public class SingleTextRVAdapter extends RecyclerView.Adapter {
    private List<String> data; // 数据源
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * A null argument is ignored, so once a listener is set it can be replaced but not removed.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    public SingleTextRVAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(data.get(position), position);
        viewHolder.setListener(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A list that was never set, or was set to null, yields zero rows, so onBindViewHolder is
        // never reached with a null list.
        return data == null ? 0 : data.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv; // 子项Item的View

        private ViewHolder(View view) {
            super(view);
            // find view
            tv = (TextView) view.findViewById(R.id.bank_name);
        }

        private void setData(String str, int position) {
            tv.setText(str);
        }

        public void setListener(String str, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
