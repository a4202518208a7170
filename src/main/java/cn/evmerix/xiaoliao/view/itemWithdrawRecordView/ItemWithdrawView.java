/*
 * A list-item view for one withdrawal request. It binds eleven child views from its own layout,
 * and its setters format the order number, amount, time and status into them. Account type comes
 * in as a string and status as an int code, both compared with the class constants. setAccountType
 * picks the background and status colour by account type and sets the status text, while
 * setWithdrawStatus sets text and colour by status alone. Both write the status colour, so
 * whichever runs last decides it.
 */
package cn.evmerix.xiaoliao.view.itemWithdrawRecordView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.DateUtils;
import cn.evmerix.xiaoliao.R;

public class ItemWithdrawView extends RelativeLayout {
    @BindView(R.id.withdrawNumber)
    TextView mWithdrawNumber;
    @BindView(R.id.withdrawStatus)
    TextView mWithdrawStatus;
    @BindView(R.id.cardName)
    TextView mCardName;
    @BindView(R.id.cardNumber)
    TextView mCardNumber;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.view1)
    TextView mView1;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.cause)
    TextView mCause;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.bg)
    RelativeLayout mBg;
    /**
     * Account-type strings that setAccountType's switch compares by content. BANK is public and
     * the other two are private, so outside code can refer only to BANK by name.
     */
    public static final String BANK = "银行卡";
    private static final String WX = "微信";
    private static final String ALI_PAY = "支付宝";
    /**
     * Status codes shared by setAccountType and setWithdrawStatus; any other int leaves the status
     * text unchanged.
     */
    public static final int WITHDRAW_ING = 0;
    public static final int WITHDRAW_SUCCESS = 1;
    public static final int WITHDRAW_FAIL = 2;

    private Context mContext;

    public ItemWithdrawView(Context context) {
        this(context, null);
    }

    public ItemWithdrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemWithdrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_view, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setWithdrawNumber(String withdrawNumber) {
        // For input "A1" the label reads "提现单号：A1".
        mWithdrawNumber.setText(String.format("提现单号：%s", withdrawNumber));

    }

    public void setAccountType(String withdrawType, int status) {
        // A switch on a String throws NullPointerException when withdrawType is null. A string
        // matching none of the cases leaves the background and colour as they were.
        switch (withdrawType) {
            case BANK:
                mBg.setBackgroundResource(R.drawable.bg_orange);
                mWithdrawStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red2));
                break;
            case WX:
                mBg.setBackgroundResource(R.drawable.bg_green);
                mWithdrawStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                break;
            case ALI_PAY:
                mBg.setBackgroundResource(R.drawable.bg_blue);
                mWithdrawStatus.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                break;
        }
        switch (status) {
            case WITHDRAW_ING:
                mWithdrawStatus.setText("审核中");
                break;
            case WITHDRAW_SUCCESS:
                mWithdrawStatus.setText("提现成功");
                break;
            case WITHDRAW_FAIL:
                mWithdrawStatus.setText("提现失败");
                break;
        }
    }

    public void setWithdrawStatus(int withdrawStatus) {
        switch (withdrawStatus) {
            case WITHDRAW_ING:
                mWithdrawStatus.setText("审核中");
                mWithdrawStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red2));
                break;
            case WITHDRAW_SUCCESS:
                mWithdrawStatus.setText("提现成功");
                mWithdrawStatus.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                break;
            case WITHDRAW_FAIL:
                mWithdrawStatus.setText("提现失败");
                mWithdrawStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                break;

        }
    }

    public void setCardName(String cardName) {
        mCardName.setText(cardName);
    }

    public void setCardNumber(String cardNumber) {
        mCardNumber.setText(cardNumber);
    }

    public void setMoney(String money) {
        // Prefixes the currency sign without parsing, so "12.50" shows as "￥12.50".
        mMoney.setText(String.format("￥%s", money));
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setPhone(String phone) {
        mPhone.setText(phone);
    }

    public void setTime(long timestamp) {
        // Formats the timestamp through DateUtils.formatDataTime and puts the "提现时间 " label in
        // front.
        mTime.setText(String.format("提现时间 %s", DateUtils.formatDataTime(timestamp)));

    }

    /**
     * Makes the cause line visible every time it is set, and nothing in this class hides it again.
     * Callers that reuse the view can reach it through getCause to change its visibility.
     */
    public void setCause(String cause) {
        mCause.setVisibility(VISIBLE);
        mCause.setText(cause);
    }


    public TextView getCause() {
        return mCause;
    }

}
