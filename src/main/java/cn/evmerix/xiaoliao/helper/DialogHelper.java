/*
 * Inflates the deduct_dialog layout into a dialog styled common_dialog, shows it, puts the given
 * text in it, and wires its recharge and cancel image buttons to a caller's OnButtonListener. The
 * listener sits in one static field that the click handlers read at click time, so the buttons of
 * any dialog still open call whichever listener was passed last.
 */
package cn.evmerix.xiaoliao.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evmerix.xiaoliao.R;

/**
 * 和dialog管理有关的类
 */

public class DialogHelper {

    /**
     * Shared by every dialog this class creates; each call to showRechargeBalanceDialog overwrites
     * it.
     */
    private static OnButtonListener mOnButtonListener;

    /**
     * 显示金额不足
     */
    public static Dialog showRechargeBalanceDialog(Activity activity, String content, OnButtonListener onButtonListener) {
        View dialogContent = LayoutInflater.from(activity).inflate(R.layout.deduct_dialog, null);
        Dialog dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setContentView(dialogContent);
        dialog.show();
        TextView contentTv = (TextView) dialogContent.findViewById(R.id.content);
        ImageButton rechargeIB = (ImageButton) dialogContent.findViewById(R.id.recharge);
        ImageButton cancelIB = (ImageButton) dialogContent.findViewById(R.id.cancel);
        contentTv.setText(content);
        mOnButtonListener = onButtonListener;

        // Recharge does not dismiss the dialog itself, so the callback receives the dialog and
        // decides whether to close it.
        rechargeIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonListener != null) {
                    mOnButtonListener.recharge(dialog);
                }
            }
        });

        cancelIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses first and only then notifies, so the callback sees a dialog
                // that is already closed.
                dialog.dismiss();
                if (mOnButtonListener != null) {
                    mOnButtonListener.cancel(dialog);
                }
            }
        });
        return dialog;
    }

    /**
     * 充值或者取消回调
     */
    public interface OnButtonListener {
        /**
         * Receives the open dialog, since the helper leaves it showing after a recharge tap.
         */
        void recharge(Dialog dialog);

        void cancel(Dialog dialog);
    }

}
