/*
 * A ranking-list row: a place marker, name, intro, a gift-amount line, an avatar in one of two
 * frames, and a chat button. showStyle chooses which avatar view is visible. setAnchorImg reads
 * that visibility, so showStyle must run before it or no image loads. setRank shows a medal image
 * for second and third place and a plain number otherwise. Taps on the chat button reach the
 * registered OnButtonClickListener through onViewClicked, which the generated binding wires up.
 */
package cn.evmerix.xiaoliao.view.itemRankView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemRankView extends RelativeLayout{

    @BindView(R.id.rankView)
    ImageView mRankView;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.intro)
    TextView mIntro;
    @BindView(R.id.send_content)
    TextView mSendContent;
    @BindView(R.id.chat_tv)
    TextView mChatTv;
    @BindView(R.id.rankView_tv)
    TextView mRankViewTv;

    @BindView(R.id.roundCornerView)
    SimpleDraweeView mRoundCornerView;
    @BindView(R.id.roundCornerView2)
    SimpleDraweeView mRoundCornerView2;

    private Context mContext;
    /**
     * Receives chat-button taps; it stays null until a non-null listener is set.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        if (onButtonClickListener != null) {
            mOnButtonClickListener = onButtonClickListener;
        }
    }

    public ItemRankView(Context context) {
        this(context, null);
    }

    public ItemRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_rank, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }
    /**
     * @param style 1：红色，显示 mRoundCornerView；2：金色，显示 mRoundCornerView2
     */
    public void showStyle(int style) {
        // Only style 1 gets pink; every other value, not just 2, gets gold. A value other than 1
        // or 2 leaves both avatar views INVISIBLE, so they still take up layout space.
        mSendContent.setTextColor(Color.parseColor(style == 1 ? "#FF0099" : "#B8904A"));
        mRoundCornerView.setVisibility(style == 1 ? View.VISIBLE : View.INVISIBLE);
        mRoundCornerView2.setVisibility(style == 2 ? View.VISIBLE : View.INVISIBLE);
        // The chat button shows only for style 1; hideButton and showButton can override this
        // afterwards.
        mChatTv.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        mRankViewTv.setTextColor(Color.parseColor(style == 1 ? "#FF0099" : "#B8904A"));
    }

    /**
     * index is zero-based. Index 1 gives num 2 and the second-place drawable; index 0 gives num 1,
     * which falls to default and shows the text "1". Negative indexes reach default too, so -1
     * would show "0".
     */
    public void setRank(int index) {
        int num = index + 1;
        switch (num) {
            case 2:
                mRankView.setImageResource(R.drawable.ic_second);
                mRankView.setVisibility(VISIBLE);
                mRankViewTv.setVisibility(GONE);
                break;
            case 3:
                mRankView.setImageResource(R.drawable.ic_third);
                mRankView.setVisibility(VISIBLE);
                mRankViewTv.setVisibility(GONE);
                break;
            default:
                mRankViewTv.setText(String.valueOf(num));
                mRankView.setVisibility(GONE);
                mRankViewTv.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * Loads into whichever avatar view showStyle made visible. If both were left INVISIBLE,
     * nothing loads. The value 100 is passed through to FrescoLoadHelper unchanged.
     */
    public void setAnchorImg(String img) {
        if (mRoundCornerView.getVisibility() == View.VISIBLE) {
            FrescoLoadHelper.load(mRoundCornerView, img, 100);
        }
        if (mRoundCornerView2.getVisibility() == View.VISIBLE) {
            FrescoLoadHelper.load(mRoundCornerView2, img, 100);
        }
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setIntro(String intro) {
        mIntro.setText(intro);
    }


    /**
     * @param price 金额
     * @param type  1：收到礼物，其它：送出礼物
     */
    public void setSendGiftNum(double price, int type) {
        String content = "";
        if (type == 1) {
            content = "收到礼物";
        } else {
            content = "送出礼物";
        }
        // Produces the label, a space, the formatted amount and 元. For example type 1 gives "收到礼物
        // " followed by MoneyHelper's output for price and then 元.
        mSendContent.setText(String.format("%s %s元", content,MoneyHelper.format(price)));
    }

    /**
     * Reached through the debounced listener set in ItemRankView_ViewBinding; without a listener
     * the tap does nothing.
     */
    @OnClick(R.id.chat_tv)
    public void onViewClicked() {
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onChatClick();
        }
    }

    public void hideButton() {
        mChatTv.setVisibility(View.GONE);
    }

    public void showButton() {
        mChatTv.setVisibility(View.VISIBLE);
    }

    public interface OnButtonClickListener {
        void onChatClick();
    }
}
