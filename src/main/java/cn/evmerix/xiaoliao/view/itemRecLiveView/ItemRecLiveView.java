/*
 * A recommended-user card showing avatar, name, a gender and age badge, constellation, intro,
 * distance, and chat and video buttons. All constructors reach init, which inflates the layout and
 * binds fields. Callers then fill the views through the setters. Button clicks are not handled
 * here: callers pass their own OnClickListener straight to the two image views.
 */
package cn.evmerix.xiaoliao.view.itemRecLiveView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemRecLiveView extends RelativeLayout{
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sexAge)
    TextView mSexAge;
    @BindView(R.id.constellation)
    TextView mConstellation;
    @BindView(R.id.intro)
    TextView mIntro;
    @BindView(R.id.distance)
    TextView mDistance;

    @BindView(R.id.chat_img)
    ImageView mChatImg;
    @BindView(R.id.video_img)
    ImageView mVideoImg;

    private Context mContext;

    /**
     * Works on the bound field, which init fills during construction, so it may be called any time
     * after the constructor.
     */
    public void setOnChatButtonClickListener(OnClickListener listener){
        mChatImg.setOnClickListener(listener);
    }

    public void setOnVideoButtonClickListener(OnClickListener listener){
        mVideoImg.setOnClickListener(listener);
    }

    public ItemRecLiveView(Context context) {
        this(context, null);
    }

    public ItemRecLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRecLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_rec_live, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setAvatarImg(String avatarImg) {
        // A null URL is replaced with an empty string before it reaches FrescoLoadHelper.
        if (null == avatarImg) {
            avatarImg = "";
        }

        FrescoLoadHelper.load(mAvatarImg, avatarImg, 200);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    /**
     * @param gender 1：男，其它：女
     */
    public void setSexAge(int age, int gender) {
        // Only gender 1 gets the boy icon and blue background. Any other value gets the girl icon
        // and pink background. The badge text is the age alone.
        mSexAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext
                , gender == 1 ? R.drawable.ic_boy_white : R.drawable.ic_girl_white)
                , null, null, null);
        mSexAge.setBackground(ContextCompat.getDrawable(mContext
                ,gender == 1 ? R.drawable.bg_rec_datk_blue_shape_2 :R.drawable.bg_rec_pink_shape_2));
        mSexAge.setText(String.valueOf(age));
    }

    public void setConstellation(String constellation) {
        // The view is set to GONE on every call whatever the argument, but the text is still set.
        mConstellation.setVisibility(View.GONE);
        mConstellation.setText(constellation);
    }

    public void setIntro(String intro) {
        mIntro.setText(intro);
    }

    public void setDistance(int distance) {
        // Values above 40076 give an empty label. 40076 itself and everything below are shown, so
        // 12 gives "相距 12km" and negative values print as they are.
        if(distance >40076){
            mDistance.setText("");
        }else {
            mDistance.setText(String.format("相距 %skm", distance));
        }
    }

    /**
     * true hides both chat and video buttons with GONE, so they free their space; false shows
     * both.
     */
    public void hideButton(boolean hideButton) {
        mChatImg.setVisibility(hideButton ? View.GONE : View.VISIBLE);
        mVideoImg.setVisibility(hideButton ? View.GONE : View.VISIBLE);
    }

}
