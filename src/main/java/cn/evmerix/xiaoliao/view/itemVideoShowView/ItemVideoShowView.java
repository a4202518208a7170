/*
 * A list-item view for a video entry. It inflates its own layout as a single child and binds five
 * child views into fields. Its setters push a title, a name, a cover image URL and an avatar URL
 * into those views. Every constructor leads into the three-argument one, which stores the context
 * and calls init, so the fields are set before any setter can run.
 */
package cn.evmerix.xiaoliao.view.itemVideoShowView;

import android.content.Context;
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

public class ItemVideoShowView extends RelativeLayout {
    @BindView(R.id.show_img)
    SimpleDraweeView mShowImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.gone_view)
    ImageView mGoneView;
    private Context mContext;

    public ItemVideoShowView(Context context) {
        this(context, null);
    }

    public ItemVideoShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemVideoShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Inflates with attachToRoot false, adds the result by hand, then binds fields against that
     * inflated child rather than this layout. A setter called before this has run would hit a null
     * field.
     */
    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_vedio_show, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }
    public void setTitle(String title) {
        mTitle.setText(title);
    }
    public void setName(String name) {
        mName.setText(name);
    }

    /**
     * The cover and the avatar both load through FrescoLoadHelper; the only difference is the
     * third argument, 400 here and 200 for the avatar.
     */
    public void setShowImg(String url) {
        FrescoLoadHelper.load(mShowImg,url,400);
    }

    public void setAvatar(String url) {
        FrescoLoadHelper.load(mAvatarImg,url,200);
    }

    public void isR18(boolean b){
    }

    /**
     * Only ever makes mGoneView visible; no code in this class hides it again.
     */
    public void setGoneView() {
        mGoneView.setVisibility(VISIBLE);
    }
}
