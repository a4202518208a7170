/*
 * Builds the header of a profile page as a RelativeLayout around an inflated layout holding name,
 * ID, sex-age badge, constellation, avatar, a right-hand button and an active-day label. The
 * three-argument constructor, which every other one reaches, saves the context and runs init, so
 * each setter works straight after construction. Setters only write to the bound views and keep no
 * state of their own.
 */
package cn.evmerix.xiaoliao.view.itemMineTopView;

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

public class ItemMineTopView extends RelativeLayout {
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.id)
    TextView mId;
    @BindView(R.id.sexAge)
    TextView mSexAge;
    @BindView(R.id.constellation)
    TextView mConstellation;
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.right_btn)
    ImageView mRightBtn;
    @BindView(R.id.active_day)
    TextView mActiveDay;
    private Context mContext;

    public ItemMineTopView(Context context) {
        this(context, null);
    }

    public ItemMineTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMineTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void init() {
        // The child is inflated unattached, then added, so it keeps its XML layout params;
        // ButterKnife fills the seven fields from that child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_mine_top, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setAvatarImg(String img) {
        FrescoLoadHelper.load(mAvatarImg, img, 100);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setProfileId(String profileId) {
        // Given "10086", the text becomes "ID：10086" with the full-width colon kept as written.
        mId.setText(String.format("ID：%s", profileId));
    }

    /**
     * Only sex 1 gives the boy icon and blue background; every other value gets the girl icon and
     * pink background. Only the left drawable is set, at its own intrinsic size.
     */
    public void setSexAge(int age, int sex) {
        mSexAge.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(mContext, sex == 1 ? R.drawable.ic_boy_white : R.drawable.ic_girl_white),
                null, null, null);
        mSexAge.setBackground(ContextCompat.getDrawable(mContext, sex == 1 ? R.drawable.bg_rec_datk_blue_shape_2 : R.drawable.bg_rec_pink_shape_2));
        mSexAge.setText(String.valueOf(age));
    }

    public void setConstellation(String constellation) {
        mConstellation.setText(constellation);
    }

    public void hideRightBtn() {
        // Nothing in this class shows the button again once it is gone.
        mRightBtn.setVisibility(GONE);
    }

    /**
     * Takes a raw visibility value, so callers pass View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTobeAnchorDayVisible(int visible) {
        mActiveDay.setVisibility(visible);
    }

    public void setTobeAnchorDay(int day) {
        // The day is made a string first, so %s inserts plain digits whatever the default locale:
        // 7 gives "成为主播7天".
        mActiveDay.setText(String.format("成为主播%s天", String.valueOf(day)));
    }

}
