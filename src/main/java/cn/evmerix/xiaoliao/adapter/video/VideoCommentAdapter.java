/*
 * Shows chat messages (BarrageBean) as rows holding the content and the sender's name, and keeps
 * the newest message in view. setData, addData and updateUI each change the list, redraw it and
 * scroll the RecyclerView passed to the constructor to the last row. updateUI also trims the list
 * to the 50 newest messages.
 */
package cn.evmerix.xiaoliao.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.data.data.bean.barrage.BarrageBean;
import cn.evmerix.xiaoliao.R;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<BarrageBean> mBeanList;
    private RecyclerView recyclerView;

    public VideoCommentAdapter(Context context,RecyclerView recyclerView) {
        mContext = context;
        mBeanList = new ArrayList<>();
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_room, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        BarrageBean entity = mBeanList.get(position);

        holder.content.setText(entity.content);
        // A message without a sender clears the name, so a recycled row does not keep the previous
        // sender's name.
        if (entity.sender!=null){
            holder.name.setText(entity.sender.getDisplayName());
        } else {
            holder.name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    public void setData(List<BarrageBean> list) {
        // The list is kept by reference. addData and updateUI then append to the caller's list
        // until a trim in updateUI replaces it with a copy.
        mBeanList = list;
        notifyDataSetChanged();
        // This guard avoids scrolling to position -1 when the list is empty.
        if (mBeanList.size()>0){
            recyclerView.scrollToPosition(mBeanList.size()-1);
        }
    }

    public void addData(BarrageBean entity) {
        mBeanList.add(entity);
        notifyDataSetChanged();
        if (mBeanList.size()>0){
            recyclerView.scrollToPosition(mBeanList.size()-1);
        }
    }

    public List<BarrageBean> getData(){
        return mBeanList;
    }

    public void updateUI(List<BarrageBean> list){
        mBeanList.addAll(list);

        // 控制list长度，只保留最新的50条
        if (mBeanList.size() > 50){
            // With 45 messages plus 10 new ones, the size is 55, and subList(5, 55) keeps the 50
            // newest. It is copied into a new ArrayList because subList only returns a view.
            mBeanList = new ArrayList<>(mBeanList.subList(mBeanList.size() - 50, mBeanList.size()));
        }
        notifyDataSetChanged();
        if (mBeanList.size()>0){
            recyclerView.scrollToPosition(mBeanList.size()-1);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView content,name;
        LinearLayout mItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView)itemView.findViewById(R.id.content);
            name = (TextView) itemView.findViewById(R.id.name);
            mItemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
            // Alpha runs from 0 to 255, so 150 makes the row background about 59% opaque.
            mItemLayout.getBackground().setAlpha(150);
        }
    }
}
