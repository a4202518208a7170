/*
 * Shows one followed-user entry: a RelativeLayout wrapping an inflated layout with avatar, name,
 * age text and an image whose visibility is toggled. Every constructor reaches the three-argument
 * one, which keeps the context and calls init before any setter can run.
 */
package cn.evmerix.xiaoliao.view.itemMineFoucsView;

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

public class ItemMineFocusView extends RelativeLayout {
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sexAge)
    ImageView mSexAge;
    @BindView(R.id.age)
    TextView mAge;
    private Context mContext;

    public ItemMineFocusView(Context context) {
        this(context, null);
    }

    public ItemMineFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMineFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void init() {
        // Inflating without attaching, then adding the child, keeps the XML layout params;
        // ButterKnife binds the four fields inside that child. Calling init again adds a second
        // copy and points the fields at it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_mine_focus, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setAvatarImg(String img) {
        // The string goes to the loader unchanged, null included.
        FrescoLoadHelper.load(mAvatarImg, img, 200);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void showNewShow(boolean show) {
        // GONE also frees the space the image took in the layout, unlike INVISIBLE.
        mSexAge.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAge(int age) {
        // String.valueOf turns 30 into "30", so the text never depends on locale digits.
        mAge.setText(String.valueOf(age));
    }
}
