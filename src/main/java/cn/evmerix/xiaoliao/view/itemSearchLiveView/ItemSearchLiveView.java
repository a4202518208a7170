/*
 * Renders one live-search result: construction inflates the layout into this container and binds
 * six child views. Callers then push the avatar URL, name, host id, sex and age, and intro through
 * the setters, each of which writes straight into its bound view.
 */
package cn.evmerix.xiaoliao.view.itemSearchLiveView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemSearchLiveView extends RelativeLayout {
    private Context mContext;
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.id)
    TextView mId;
    @BindView(R.id.sexAge)
    TextView mSexAge;
    @BindView(R.id.constellation)
    TextView mConstellation;
    @BindView(R.id.intro)
    TextView mIntro;

    public ItemSearchLiveView(Context context) {
        this(context, null);
    }

    public ItemSearchLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSearchLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_search_live, this, false);
        addView(view);
        ButterKnife.bind(this, view);

        // Every instance starts with the constellation line hidden, and no setter here makes it
        // visible again, so setConstellation only changes text that stays hidden.
        mConstellation.setVisibility(View.GONE);
    }

    public void setAvatarImg(String avatarUrl) {
        FrescoLoadHelper.load(mAvatarImg, avatarUrl, 200);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setHostId(String hostId) {
        // Places the id into the label pattern at %s, so 123 is shown inside the surrounding label
        // text; a null id prints as the text null.
        mId.setText(String.format("（ID：%s）", hostId));
    }

    public void setSexAge(int age, int sex) {
        // Only sex == 1 picks the boy icon and the dark-blue background; 0, 2 or any other value
        // falls through to the girl icon and the pink background. The icon goes on the left side,
        // with the other three sides cleared.
        mSexAge.setCompoundDrawablesWithIntrinsicBounds(sex == 1 ? ContextCompat.getDrawable(mContext, R.drawable.ic_boy_white) :
                ContextCompat.getDrawable(mContext, R.drawable.ic_girl_white), null, null, null);
        mSexAge.setBackground(sex == 1 ? ContextCompat.getDrawable(mContext, R.drawable.bg_rec_datk_blue_shape_2) :
                ContextCompat.getDrawable(mContext, R.drawable.bg_rec_pink_shape_2));
        // Age is converted with String.valueOf because setText(int) would treat the number as a
        // string resource id.
        mSexAge.setText(String.valueOf(age));
    }

    public void setConstellation(String constellation) {
        mConstellation.setText(constellation);
    }

    public void setIntro(String intro) {
        mIntro.setText(intro);
    }
}
