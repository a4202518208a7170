/*
 * A dialog the caller sets up with a layout id and a listener. convertView hands the holder to the
 * listener each time the view is created; with no listener the layout shows as inflated.
 */
package cn.evmerix.xiaoliao.dialog;

import android.support.annotation.LayoutRes;

/**
 * 直接给布局和回调即可使用的对话框。
 */
public class NiceDialog extends BaseNiceDialog {
    private int layoutId;
    private Listener listener;

    public NiceDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (listener != null) {
            listener.onListener(holder, dialog);
        }
    }

    /**
     * Called each time the content view is created, to fill it and wire its buttons.
     */
    public interface Listener {
        void onListener(ViewHolder holder, BaseNiceDialog dialog);
    }
}
