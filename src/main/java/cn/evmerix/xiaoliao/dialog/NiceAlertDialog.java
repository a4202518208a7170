/*
 * An alert with a title, content and two buttons. Texts and listeners are kept in fields, and
 * convertView copies them into the layout each time the view is created, so setters called between
 * shows take effect at the next show. Each button hands the dialog to its listener, and the
 * listener decides whether to dismiss.
 */
package cn.evmerix.xiaoliao.dialog;

import android.view.View;
import android.widget.TextView;

import cn.evmerix.xiaoliao.R;

/**
 * 提示对话框：标题、内容、左右两个按钮。文字可在显示前随时修改，下次显示时生效。
 */
public class NiceAlertDialog extends BaseNiceDialog {
    /**
     * Title and content start as empty strings; the button texts stay null until setLeftButton or
     * setRightButton is called.
     */
    private String title = "";
    private String content = "";
    private String leftText;
    private String rightText;
    private LeftListener leftListener;
    private RightListener rightListener;

    /**
     * Sets the frame (40dp side margins); the texts are kept, so it may be called before or after
     * them.
     */
    public NiceAlertDialog init() {
        // With no width set, the width is the screen width minus the margins. On a 1080 px screen
        // at density 3 that is 1080 − 2 × 120 = 840 px.
        setMargin(40);
        return this;
    }

    public NiceAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NiceAlertDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public NiceAlertDialog setLeftButton(String text, LeftListener listener) {
        this.leftText = text;
        this.leftListener = listener;
        return this;
    }

    public NiceAlertDialog setRightButton(String text, RightListener listener) {
        this.rightText = text;
        this.rightListener = listener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.app_dialog_nice_alert;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        ((TextView) holder.getView(R.id.nice_alert_title)).setText(title);
        ((TextView) holder.getView(R.id.nice_alert_content)).setText(content);
        TextView left = holder.getView(R.id.nice_alert_left);
        TextView right = holder.getView(R.id.nice_alert_right);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A left listener has to be set through setLeftButton before this button is
                // tapped, since it is called without a null check. The same holds for the right
                // button.
                leftListener.onListener(dialog);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightListener.onListener(dialog);
            }
        });
    }

    public interface LeftListener {
        void onListener(BaseNiceDialog dialog);
    }

    public interface RightListener {
        void onListener(BaseNiceDialog dialog);
    }
}
