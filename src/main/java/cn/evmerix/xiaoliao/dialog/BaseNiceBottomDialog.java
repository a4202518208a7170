package cn.evmerix.xiaoliao.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 底部弹出对话框基类（BottomSheet）：子类给出布局，在convertView里设置内容。
 */
public abstract class BaseNiceBottomDialog extends BottomSheetDialogFragment {

    @LayoutRes
    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceBottomDialog dialog);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = onCreateContentView(inflater, container);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    /**
     * Builds the content; by default the layout from intLayoutId.
     */
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(intLayoutId(), container, false);
    }

    /**
     * Adds the dialog to the manager unless it is already showing, so the same instance can be
     * shown again after it was dismissed.
     */
    public BaseNiceBottomDialog show(FragmentManager manager) {
        if (!isAdded()) {
            manager.beginTransaction()
                    .add(this, String.valueOf(System.currentTimeMillis()))
                    .commitAllowingStateLoss();
        }
        return this;
    }

    /**
     * Like show(), allows state loss: the call screen dismisses its dialogs in onDestroy, after
     * the activity has stopped.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
