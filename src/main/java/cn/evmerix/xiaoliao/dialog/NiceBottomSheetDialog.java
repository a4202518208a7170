/*
 * A bottom sheet whose content is either an inflated layout filled in by a listener or, in list
 * mode, a RecyclerView built in code around a supplied adapter. onCreateContentView chooses
 * between the two, and convertView then passes the content view to the listener if one is set.
 */
package cn.evmerix.xiaoliao.dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 底部弹出对话框：给布局和回调，或者用setLayoutId(true)加setAdapter显示一个列表。
 */
public class NiceBottomSheetDialog extends BaseNiceBottomDialog {
    private int layoutId;
    private Listener listener;
    /**
     * true: the content is a vertical list showing adapter instead of a layout.
     */
    private boolean isList;
    private Context context;
    private RecyclerView.Adapter adapter;

    public NiceBottomSheetDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * true shows the adapter given to setAdapter as a list.
     */
    public NiceBottomSheetDialog setLayoutId(boolean isList) {
        // This overload only switches list mode; the layout id set by the int overload is kept but
        // not used while it is on.
        this.isList = isList;
        return this;
    }

    public NiceBottomSheetDialog setAdapter(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.adapter = adapter;
        return this;
    }

    public NiceBottomSheetDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        if (!isList) {
            return super.onCreateContentView(inflater, container);
        }
        // The list is built with the context passed to setAdapter, so in list mode setAdapter has
        // to be called before the dialog is shown.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceBottomDialog dialog) {
        // The listener is optional. In list mode it receives a holder wrapping the RecyclerView
        // itself.
        if (listener != null) {
            listener.listener(holder, this);
        }
    }

    /**
     * Called each time the content view is created, to fill it and wire its buttons.
     */
    public interface Listener {
        void listener(ViewHolder holder, NiceBottomSheetDialog dialog);
    }
}
