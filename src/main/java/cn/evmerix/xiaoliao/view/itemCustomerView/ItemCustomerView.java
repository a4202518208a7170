/*
 * A list-row view for a customer. It inflates its own layout into itself and binds the avatar,
 * name, sex/age and region children through ButterKnife. It then offers setters that push values
 * into those children. All constructors end in the three-argument one, which stores the context
 * and runs init, so the bound fields exist before any setter can be called. setImg and setSexAge
 * reuse the stored context for dp conversion and drawable lookup.
 */
package cn.evmerix.xiaoliao.view.itemCustomerView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemCustomerView extends RelativeLayout {
    @BindView(R.id.avatar_img)
    SimpleDraweeView  mAvatarImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sexAge)
    TextView mSexAge;
    @BindView(R.id.region)
    TextView mRegion;
    /**
     * Kept from construction and read by init, setImg and setSexAge, so it must be assigned before
     * init runs.
     */
    private Context mContext;

    public ItemCustomerView(Context context) {
        this(context, null);
    }

    public ItemCustomerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        // Inflating with attachToRoot false and then calling addView makes the layout root the
        // single child of this RelativeLayout. Calling init a second time would add another copy
        // and rebind the fields to that copy.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_cutomer, this, false);
        addView(view);
        // Binding must follow inflation, because until it runs the @BindView fields are null and
        // every setter would throw NullPointerException.
        ButterKnife.bind(this, view);
    }

    public void setImg(String avatarUrl) {
        // The size argument is 70 converted through CommonUtil.convertDpToPixel for this context
        // and truncated to int.
        FrescoLoadHelper.load(mAvatarImg, avatarUrl, (int) CommonUtil.convertDpToPixel(70, mContext));
    }

    public void setName(String name) {
        mName.setText(name);
    }

    /**
     * Only sex equal to 1 selects the boy icon and dark blue background. Any other value, such as
     * 0 or 2, falls to the girl icon and pink background. Age is shown as plain decimal, so 23
     * becomes "23".
     */
    public void setSexAge(int age,int sex) {
        mSexAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,sex==1?R.drawable.ic_boy_white:R.drawable.ic_girl_white),null,null,null);
        mSexAge.setBackground(ContextCompat.getDrawable(mContext,sex==1?R.drawable.bg_rec_datk_blue_shape_2:R.drawable.bg_rec_pink_shape_2));

        mSexAge.setText(String.valueOf(age));
    }

    public void setRegion(String provinceName) {
        mRegion.setText(provinceName);
    }
}
