/*
 * A list-item view for one wallet record, showing a title, a content line and a formatted time.
 * The three-argument constructor stores the context and calls init. Init inflates the layout, adds
 * it as the only child and binds the three text fields, so the setters work only after
 * construction finishes.
 */
package cn.evmerix.xiaoliao.view.itemWalletRecordView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.DateUtils;
import cn.evmerix.xiaoliao.R;

public class ItemWalletRecordView extends RelativeLayout {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.content)
    TextView mContent;
    private Context mContext;

    public ItemWalletRecordView(Context context) {
        this(context, null);
    }

    public ItemWalletRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemWalletRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_wallet_record, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * The raw timestamp goes straight to DateUtils.formatDataTimeWithSS and the returned string is
     * shown; no unit conversion happens here.
     */
    public void setTime(long timestamp) {
        mTime.setText(DateUtils.formatDataTimeWithSS(timestamp));
    }
}
