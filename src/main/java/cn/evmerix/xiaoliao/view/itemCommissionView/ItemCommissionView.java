/*
 * Custom RelativeLayout for one row of an earnings-detail list. It inflates a row layout, binds an
 * avatar image and five text views, and offers setters that write strings into them. Each
 * constructor ends in the three-argument one, which stores the context and calls init, so all
 * bound fields are ready once construction returns. The setters keep no state of their own, so a
 * reused row shows whatever was last set on each view.
 */
package cn.evmerix.xiaoliao.view.itemCommissionView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.helper.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * describe:收益明细列表
 */
public class ItemCommissionView extends RelativeLayout {

    @BindView(R.id.circleImg)
    CircleImageView mCircleImg;
    @BindView(R.id.first_nick)
    TextView mFirstNick;
    @BindView(R.id.recharge_spend)
    TextView mRechargeSpend;
    @BindView(R.id.second_nick)
    TextView mSecondNick;
    @BindView(R.id.price_count)
    TextView mPriceCount;
    @BindView(R.id.consumeTitle)
    TextView mConsumeTitle;

    /**
     * Used both for inflation and for loading the avatar in setCircleImg.
     */
    private Context mContext;

    public void init() {
        // attachToRoot is false, so the view is added explicitly next and ButterKnife binds
        // against it.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.view_item_commission, this, false);

        addView(view);
        ButterKnife.bind(this, view);
    }

    public ItemCommissionView(Context context) {
        this(context, null);
    }

    public ItemCommissionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCommissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        init();
    }

    public void setNick(String firstNick) {
        mFirstNick.setText(firstNick);
    }

    public void showAboutFrist(boolean isShow) {
    }

    /**
     * With isShow false the view is GONE and takes no space, but its text is still updated. The
     * nick is wrapped in full-width parentheses, so "Tom" becomes "（Tom）". A null nick becomes
     * "（null）" through string concatenation.
     */
    public void setAboutFristNick(String nick, boolean isShow) {
        mSecondNick.setVisibility(isShow ? VISIBLE : GONE);
        mSecondNick.setText("\uFF08" + nick + "\uFF09");
    }

    public void setCircleImg(String imgUrl) {
        // Passes the ic_login_head_portrait drawable resource to ImageLoaderHelper.loadAvatar
        // along with the URL and the target image view.
        ImageLoaderHelper.loadAvatar(mContext, imgUrl, mCircleImg, R.drawable.ic_login_head_portrait);
    }

    public void setRechargeSpend(String spendTxt) {
        mRechargeSpend.setText(spendTxt);
    }

    public void setPriceCount(String priceCount) {
        mPriceCount.setText(priceCount);
    }

    public void setConsumeTitle(String title) {
        mConsumeTitle.setText(title);
    }
}
