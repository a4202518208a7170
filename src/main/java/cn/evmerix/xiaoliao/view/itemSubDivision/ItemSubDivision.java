/*
 * Shows a highlighted count and a money total, each with its own title, inside one layout that it
 * inflates into itself. The constructors chain to the three-argument form, which runs init once.
 * Init has to finish before any setter is called, because the setters write into the TextView
 * fields that binding fills from the inflated layout.
 */
package cn.evmerix.xiaoliao.view.itemSubDivision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.xiaoliao.R;

public class ItemSubDivision extends RelativeLayout {
    @BindView(R.id.friend_title)
    TextView mFriendTitle;
    @BindView(R.id.friend_num)
    TextView mFriendNum;
    @BindView(R.id.total_spend_title)
    TextView mTotalSpendTitle;
    @BindView(R.id.total_spend)
    TextView mTotalSpend;
    private Context mContext;


    public ItemSubDivision(Context context) {
        this(context, null);
    }

    public ItemSubDivision(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSubDivision(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot false, inflate returns the layout's own root, which is then added as
        // the single child, so binding searches inside that child.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_division, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * 设置担当的数字
     *
     * @param number 数字
     */
    public void setNumber(int number) {
        // TextView.setText(int) would treat the number as a string resource id, so it is turned
        // into text first; for example, 7 shows "7".
        mFriendNum.setText(String.valueOf(number));
    }

    /**
     * 设置中间高亮部分的title
     *
     * @param title 标题
     */
    public void setNumberTitle(String title) {
        mFriendTitle.setText(title);

    }

    /**
     * 设置金钱title
     *
     * @param title 标题
     */
    public void setTotalMoneyTitle(String title) {
        mTotalSpendTitle.setText(title);
    }
    public void setTotalMoney(double money) {
        // The shown text is whatever MoneyHelper.format produces, not a plain double-to-string
        // conversion.
        mTotalSpend.setText(MoneyHelper.format(money));
    }

}
