/*
 * A fans-list row view. It inflates its layout and binds avatar, name, intro, gift-count and
 * chat-button children. It forwards taps on the chat button to an optional listener. Constructors
 * chain to the three-argument one, which calls init, so the bound fields exist only after that. A
 * click flows from the bound chat_tv view into onViewClicked, and then to
 * OnButtonClickListener.onChatClick if a listener has been set.
 */
package cn.evmerix.xiaoliao.view.itemFansView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemFansView extends RelativeLayout {
    @BindView(R.id.avatar_img)
    SimpleDraweeView  mAvatarImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.intro)
    TextView mIntro;
    @BindView(R.id.send_content)
    TextView mSendContent;
    @BindView(R.id.chat_tv)
    TextView mChatTv;
    private Context mContext;

    /**
     * A null argument is ignored, so passing null does not remove a listener that is already
     * stored.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        if (listener != null)
            mOnButtonClickListener = listener;
    }
    private OnButtonClickListener mOnButtonClickListener;


    public ItemFansView(Context context) {
        this(context, null);
    }

    public ItemFansView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemFansView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        // Inflated without attaching and then added, so the layout root becomes this view's child
        // and the bind below searches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_fans, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setAnchorImg(String avatarUrl) {
        // Passes a fixed 200 as the helper's size argument, with no dp conversion, so the value
        // does not scale with screen density.
        FrescoLoadHelper.load(mAvatarImg, avatarUrl, 200);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setIntro(String intro) {
        mIntro.setText(intro);
    }

    public void setSendGiftNum(int sendGiftNum) {
        // The int is formatted through %s after a fixed prefix and two spaces, so 5 yields the
        // prefix followed by "  5".
        mSendContent.setText(String.format("送给我礼物  %s",sendGiftNum));
    }

    @OnClick(R.id.chat_tv)
    public void onViewClicked() {
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onChatClick();
        }
    }

    /**
     * Callback for the chat button. Implementers receive no argument identifying which row fired,
     * so they must capture that themselves.
     */
    public interface OnButtonClickListener {
        void onChatClick();
    }
}
