/*
 * Displays chat-room messages, each row showing the sender's display name and the message text,
 * and keeps the list scrolled to the newest entry. The adapter owns its message list. addMessage
 * and updateUI append to it, then redraw the whole list and scroll the RecyclerView passed to the
 * constructor to the last position. updateUI also caps the list at the latest 50 messages.
 */
package cn.evmerix.xiaoliao.ui.chatRoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiaoliao.R;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<IMMessage> messages;
    /**
     * Held so that each update can scroll to the newest row after redrawing.
     */
    private RecyclerView recyclerView;

    public ChatMessageListAdapter(Context mContext, RecyclerView recyclerView) {
        this.mContext = mContext;
        messages = new ArrayList<>();
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_room, null);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        IMMessage message = messages.get(i);
        // The sender's account id is turned into a display name through the UIKit user info helper
        // rather than shown raw.
        viewHolder.name.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
        viewHolder.content.setText(message.getContent());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    /**
     * Replaces the list reference with the caller's own list, so later appends also change that
     * list.
     */
    private void setData(List<IMMessage> data) {
        messages = data;
        notifyDataSetChanged();
        if (messages.size() > 0) {
            recyclerView.scrollToPosition(messages.size() - 1);
            System.out.println("刷新UI");
        }
    }


    /**
     * Appends a single message without the 50-message cap that updateUI applies, so this path can
     * grow the list past 50.
     */
    public void addMessage(IMMessage data) {
        messages.add(data);
        notifyDataSetChanged();
        if (messages.size() > 0) {
            recyclerView.scrollToPosition(messages.size() - 1);
            System.out.println("刷新UI");
        }
    }

    /**
     * Appends a batch and trims to the newest 50. For example, 45 held plus 10 new gives 55, so
     * the first 5 are dropped before redrawing and scrolling to the end. The kept part is copied,
     * since subList is only a view on the old list.
     */
    public void updateUI(List<IMMessage> data) {
        messages.addAll(data);
        // keep only the latest 50 messages
        if (messages.size() > 50)
            messages = new ArrayList<>(messages.subList(messages.size() - 50, messages.size()));
        notifyDataSetChanged();
        if (messages.size() > 0) {
            recyclerView.scrollToPosition(messages.size() - 1);
            System.out.println("刷新UI");
        }
    }


    /**
     * Caches the row's name and text views plus its container; the background alpha of 150 out of
     * 255 leaves the bubble partly transparent.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView name;
        LinearLayout mItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            name = (TextView) itemView.findViewById(R.id.name);
            mItemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
            mItemLayout.getBackground().setAlpha(150);
        }


    }
}
