package cn.evmerix.xiaoliao.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用对话框基类：子类给出布局，在convertView里设置内容。宽度默认为屏幕宽减去两边margin，
 * showBottom时贴在屏幕底部。
 */
public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * Left and right margin in dp, used when no width is set.
     */
    private int margin;
    /**
     * 0 means screen width minus the margins; MATCH_PARENT and WRAP_CONTENT are used as they are.
     */
    private int width;
    private boolean showBottom;
    private boolean outCancel = true;

    @LayoutRes
    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // The layout draws its own background, so the window's default frame is removed.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        if (width == 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            lp.width = metrics.widthPixels - 2 * (int) (margin * metrics.density + 0.5f);
        } else {
            lp.width = width;
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(outCancel);
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog showBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /**
     * false keeps the dialog open on back and on touches outside it.
     */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    /**
     * Adds the dialog to the manager unless it is already showing, so the same instance can be
     * shown again after it was dismissed.
     */
    public BaseNiceDialog show(FragmentManager manager) {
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
