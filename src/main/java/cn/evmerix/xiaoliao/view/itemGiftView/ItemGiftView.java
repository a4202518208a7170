/*
 * A gift grid cell. It inflates its own layout into itself, binds the image, name, money text and
 * a container layout, and offers setters that fill them. The constructor chain ends in init, which
 * must complete before any setter runs because the fields stay null until bound.
 */
package cn.evmerix.xiaoliao.view.itemGiftView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.helper.ImageLoaderHelper;

public class ItemGiftView extends RelativeLayout {
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.money)
    TextView mMoney;
    /**
     * Public, unlike the other bound fields, so callers outside the package can reach the
     * container directly.
     */
    @BindView(R.id.itemLayout)
    public LinearLayout mItemLayout;
    private Context mContext;

    public ItemGiftView(Context context) {
        this(context, null);
    }

    public ItemGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_view, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setMoney(String money) {
        // Shows money exactly as given, with no currency or number formatting applied.
        mMoney.setText(money);
    }

    public void setImg(String img) {
        // Loads the image string into mImg through the helper, passing the default square drawable
        // resource id as its last argument.
        ImageLoaderHelper.loadImage(mContext, img, mImg, R.drawable.default_image_square);
    }
}
