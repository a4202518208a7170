/*
 * Shows one fan entry as a RelativeLayout that wraps an inflated layout and fills its avatar, name
 * and sex-age badge through setters. Each constructor ends in the three-argument one, which stores
 * the context and calls init, so the bound fields are ready as soon as the view exists.
 */
package cn.evmerix.xiaoliao.view.itemMineFansView;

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

public class ItemMineFansView extends RelativeLayout {
    @BindView(R.id.sexAge)
    TextView mSexAge;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    private Context mContext;

    public ItemMineFansView(Context context) {
        this(context, null);
    }

    public ItemMineFansView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMineFansView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be set before init, since init inflates with it.
        this.mContext = context;
        init();
    }

    public void init() {
        // Inflating with attachToRoot false and then calling addView keeps the child's layout
        // params from the XML. Binding against that child fills the annotated fields; a second
        // call would add another copy and rebind to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_mine_fans, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setAvatarImg(String img) {
        // A null URL is replaced by an empty string before it reaches the loader.
        img = img == null ? "" : img;
        FrescoLoadHelper.load(mAvatarImg, img, 200);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    /**
     * Only sex 1 gets the boy icon and blue background; 0, 2 or -1 all get the girl icon and pink
     * one. Age 23 shows as "23".
     */
    public void setSexAge(int age, int sex) {
        mSexAge.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(mContext, sex == 1 ? R.drawable.ic_boy_white : R.drawable.ic_girl_white),
                null, null, null);
        mSexAge.setBackground(ContextCompat.getDrawable(mContext, sex == 1 ? R.drawable.bg_rec_datk_blue_shape_2 : R.drawable.bg_rec_pink_shape_2));
        mSexAge.setText(String.valueOf(age));
    }
}
