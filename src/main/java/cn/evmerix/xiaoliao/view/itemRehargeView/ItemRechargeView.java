/*
 * Shows one recharge option: construction inflates the recharge layout into this RelativeLayout
 * and binds its two text views, after which callers fill them through setIconNum and setMoney and
 * toggle highlighting through setSelcted.
 */
package cn.evmerix.xiaoliao.view.itemRehargeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.StringUtils;
import cn.evmerix.xiaoliao.R;

public class ItemRechargeView extends RelativeLayout {
    private Context mContext;
    @BindView(R.id.icon_num)
    TextView mIconNum;
    @BindView(R.id.money)
    TextView mMoney;

    public ItemRechargeView(Context context) {
        this(context, null);
    }

    public ItemRechargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRechargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        // The layout is inflated without attaching, then added by hand, so bind receives the
        // inflated root as its search source; each call to init adds one more child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_recharge, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Sets the selected state on both text views and on this container, so state-list drawables or
     * colors on any of the three switch together.
     */
    public void setSelcted(boolean selcted) {
        mIconNum.setSelected(selcted);
        mMoney.setSelected(selcted);
        setSelected(selcted);
    }

    public void setIconNum(float number) {
        // A bonus of zero or below hides the line; its previous text is kept but not shown.
        if (number > 0) {
            mIconNum.setText(String.format("送 %s 元", StringUtils.formatNumberFloat(number)));
            mIconNum.setVisibility(VISIBLE);
        } else {
            mIconNum.setVisibility(GONE);
        }
    }

    public void setMoney(double money) {
        mMoney.setText(String.format("%s 元", StringUtils.formatNumberFloat((float) money)));
    }
}
