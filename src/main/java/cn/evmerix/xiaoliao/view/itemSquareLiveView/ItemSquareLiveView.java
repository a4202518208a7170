/*
 * Presents one live-room card: construction inflates the square-live layout into this container
 * and binds six views, and callers then fill the certification badge, status label, name, age,
 * title and preview image. setType pairs the status text with a dot on its left chosen by
 * itemType. Every setter overwrites only its own view, so the other values stay as they were until
 * set again.
 */
package cn.evmerix.xiaoliao.view.itemSquareLiveView;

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

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemSquareLiveView extends RelativeLayout {
    private Context mContext;
    @BindView(R.id.certification_img)
    ImageView mCertificationImg;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.age)
    TextView mAge;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.preview)
    SimpleDraweeView mPreview;

    public ItemSquareLiveView(Context context) {
        this(context, null);
    }

    public ItemSquareLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSquareLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_square_live, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void isCertificated(boolean isCertificated) {
        // True shows the certification image; false uses GONE, so it also stops taking space in
        // the layout.
        mCertificationImg.setVisibility(isCertificated ? VISIBLE : GONE);
    }

    public void setType(String type, int itemType) {
        mType.setText(type);

        // Values 0, 1 and 2 each pick a dot drawable; any other itemType has no case, so the label
        // keeps whatever drawable it already had, or none on a fresh view.
        switch (itemType) {
            case 0:
                mType.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.shape_free_point_5), null, null, null);
                break;
            case 1:
                mType.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.shape_red_busy_5), null, null, null);
                break;
            case 2:
                mType.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.shape_chating_point_5), null, null, null);
                break;
        }
        // The gap of 6 goes through CommonUtil.convertDpToPixel and is cast to int; it is applied
        // even when no case above matched.
        mType.setCompoundDrawablePadding((int) CommonUtil.convertDpToPixel(6, mContext));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setImg(String previewUrl) {
        FrescoLoadHelper.load(mPreview, previewUrl, 200);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setAge(String age) {
        // Pads the age with one space on each side, so "25" is shown as " 25 ".
        mAge.setText(String.format(" %s ", age));
    }
}
