/*
 * Draws a ranking card with a large background image, an avatar, name, intro, amount line and chat
 * text, in one of two styles. showStyle sets the colors, the shade image and which of the two
 * avatar views is visible. setAnchorImg then loads only into the visible avatar, so showStyle must
 * run first for the picture to land in the right view. Clicks on the chat text are passed on to
 * the OnButtonClickListener, if one has been set.
 */
package cn.evmerix.xiaoliao.view.itemTopRankView;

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
import cn.evmerix.xiaoliao.helper.ImageLoaderHelper;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemTopRankView extends RelativeLayout {
    @BindView(R.id.anchor_img)
    ImageView mAnchorImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.intro)
    TextView mIntro;
    @BindView(R.id.send_content)
    TextView mSendContent;
    @BindView(R.id.chat_tv)
    TextView mChatTv;
    @BindView(R.id.roundCornerView)
    SimpleDraweeView roundCornerView;
    @BindView(R.id.shade)
    ImageView mShadeView;
    @BindView(R.id.roundCornerView2)
    SimpleDraweeView mRoundCornerView2;
    private OnButtonClickListener mOnButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (onButtonClickListener != null) {
            mOnButtonClickListener = onButtonClickListener;
        }
    }


    private Context mContext;

    public ItemTopRankView(Context context) {
        this(context, null);
    }

    public ItemTopRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTopRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();

    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_top_rank, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * @param style 1: 魅力  0:：财富
     */
    public void showStyle(int style) {

        // Every value other than 1 takes the second branch, so for example 2 looks the same as 0.
        mShadeView.setImageResource(style == 1 ? R.drawable.bg_charm : R.drawable.bg_rich);
        // The chat text is visible only in style 1; a hideButton or showButton call made before
        // showStyle is overwritten here.
        mChatTv.setVisibility(style == 1 ? VISIBLE : GONE);
        mName.setTextColor(Color.parseColor(style == 1 ? "#ffffff" : "#522D01"));
        mIntro.setTextColor(Color.parseColor(style == 1 ? "#ffffff" : "#522D01"));
        // The avatar views switch between VISIBLE and INVISIBLE rather than GONE, so the hidden
        // one still takes its layout space.
        roundCornerView.setVisibility(style == 1 ? VISIBLE : INVISIBLE);
        mRoundCornerView2.setVisibility(style == 1 ? INVISIBLE : VISIBLE);
        mSendContent.setTextColor(Color.parseColor(style == 1 ? "#ffffff" : "#522D01"));
    }

    public void setBackgroundImg(String path) {
        // Loads into mAnchorImg through ImageLoaderHelper, with R.drawable.ic_login_head_portrait
        // passed alongside the path.
        ImageLoaderHelper.loadLargerImage(mContext, path, mAnchorImg, R.drawable.ic_login_head_portrait);
    }

    /**
     * 设置头像
     *
     * @param path
     */
    public void setAnchorImg(String path) {
        // The two checks are independent: if neither avatar is visible nothing loads, and if both
        // are visible the same path loads into each.
        if (roundCornerView.getVisibility() == VISIBLE) {
            FrescoLoadHelper.load(roundCornerView, path, 100);
        }
        if (mRoundCornerView2.getVisibility() == VISIBLE) {
            FrescoLoadHelper.load(mRoundCornerView2, path, 100);
        }
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setIntro(String intro) {
        mIntro.setText(intro);
    }

    public void setSendGiftNum(double giftNum, int style) {
        // Style 1 takes the received-gifts label and any other value takes the sent-gifts label;
        // the MoneyHelper-formatted amount follows it, with a 元 suffix.
        String content = style == 1 ? "收到礼物" : "送出礼物";
        mSendContent.setText(String.format("%s %s元", content, MoneyHelper.format(giftNum)));
    }

    @OnClick(R.id.chat_tv)
    public void onViewClicked() {
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onChatClick();
        }
    }

    /**
     * 隐藏聊天按钮
     */
    public void hideButton() {
        mChatTv.setVisibility(GONE);
    }

    /**
     * 显示聊天按钮
     */
    public void showButton() {
        mChatTv.setVisibility(VISIBLE);
    }

    public interface OnButtonClickListener {
        void onChatClick();
    }
}
