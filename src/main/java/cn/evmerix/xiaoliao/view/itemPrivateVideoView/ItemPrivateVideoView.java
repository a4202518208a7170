/*
 * Shows one private video card: a RelativeLayout wrapping an inflated layout with cover image,
 * title, certification mark, name, avatar, a delete overlay and a hidden-state image. Every
 * constructor leads to the three-argument one, which stores the context and calls init, so all
 * fields are bound once construction ends. Callers toggle overlays with the show methods and hook
 * deletion through the listener setter.
 */
package cn.evmerix.xiaoliao.view.itemPrivateVideoView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemPrivateVideoView extends RelativeLayout {
    @BindView(R.id.show_img)
    SimpleDraweeView mShowImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ic_certification)
    ImageView mIcCertification;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.delete_button)
    Button mDeleteButton;
    @BindView(R.id.delete_view)
    FrameLayout mDeleteView;
    @BindView(R.id.gone_view)
    ImageView mGoneView;
    @BindView(R.id.rl)
    ConstraintLayout mRl;
    private Context mContext;

    /**
     * A null listener is ignored, so whatever listener the button already has stays in place; this
     * works any time after construction.
     */
    public void setOnDeleteButtonClickListener(OnClickListener listener) {
        if (listener != null) {
            mDeleteButton.setOnClickListener(listener);
        }
    }

    public ItemPrivateVideoView(Context context) {
        this(context, null);
    }

    public ItemPrivateVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemPrivateVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void init() {
        // Inflated unattached and then added, the child keeps its XML layout params; the nine
        // fields are bound inside it. Running init again would add a second card and rebind to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_private_video, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void showGoneView(boolean show) {
        // GONE removes the view from layout; true shows it again.
        mGoneView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showDelteView(boolean show) {
        // Hides or shows the whole overlay frame, the delete button included.
        mDeleteView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showCertificaiton(boolean show) {
        mIcCertification.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowImg(String img) {
        // A null cover URL becomes an empty string before loading.
        img = img == null ? "" : img;
        FrescoLoadHelper.load(mShowImg, img, 400);
    }

    public void setAvatar(String avatar) {
        // The avatar string is passed on as given, without the null check used for the cover.
        FrescoLoadHelper.load(mAvatarImg, avatar, 200);
    }
}
