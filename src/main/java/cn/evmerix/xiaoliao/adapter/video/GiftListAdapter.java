/*
 * Shows a list of gifts as ItemGiftView rows and keeps at most one gift selected. Binding copies
 * each GiftBean's name, image, price and select flag into its row. A tap on a row clears every
 * flag, sets the tapped gift's flag and redraws the whole list. The selection lives in the beans
 * themselves, so whoever holds getData() can read it back.
 */
package cn.evmerix.xiaoliao.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.xiaoliao.view.itemGiftView.ItemGiftView;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GiftBean> beans;

    public GiftListAdapter(Context context) {
        mContext = context;
        beans = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemGiftView(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        GiftBean entity = beans.get(position);

        holder.mItemGiftView.setName(entity.getName());
        holder.mItemGiftView.setImg(entity.getPreviewFull());
        // The price goes through MoneyHelper.format and then gets the 元 suffix appended.
        holder.mItemGiftView.setMoney(String.format("%s元", MoneyHelper.format(entity.getPrice())));
        holder.mItemGiftView.mItemLayout.setSelected(entity.isSelect());

        // The position is captured when the row is bound; the full redraw after each selection
        // rebinds every row with its current position.
        holder.mItemGiftView.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With this guard, setData(null) shows an empty list instead of throwing.
        return beans == null ? 0 : beans.size();
    }

    public List<GiftBean> getData() {
        return beans;
    }


    public void setData(List<GiftBean> beans) {
        // The list is kept by reference, so selectItem writes its select flags straight into the
        // caller's list.
        this.beans = beans;
        notifyDataSetChanged();
    }

    private void selectItem(int position) {
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setSelect(false);
        }
        // The body breaks after its first pass, so it marks only the tapped position, and only
        // when the list is non-empty.
        for (int i = 0; i < beans.size(); i++) {
            beans.get(position).setSelect(true);
            break;
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemGiftView mItemGiftView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemGiftView = (ItemGiftView) itemView;
        }
    }
}
