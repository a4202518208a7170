/*
 * Inflates a layout into this RelativeLayout and binds its image, video-marker and support-button
 * children by id. Every constructor ends in the three-argument one, which calls init, so the bound
 * fields exist before any setter runs. Callers fill the image with setImg and drive the support
 * button through isSupport and its click listener.
 */
package cn.evmerix.xiaoliao.view.itemHostVideoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemHostVideoView extends RelativeLayout {

    @BindView(R.id.img)
    SimpleDraweeView mImg;
    @BindView(R.id.isVideo)
    ImageView mIsVideo;
    @BindView(R.id.support_btn)
    ImageButton mSupportBtn;
    private Context mContext;

    public void setOnSupporButtonClickListener(OnClickListener clickListener) {
        mSupportBtn.setOnClickListener(clickListener);
    }

    public ItemHostVideoView(Context context) {

        this(context, null);
    }

    public ItemHostVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHostVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void init() {
        // Passing this as parent with attach false gives the inflated root RelativeLayout params
        // from its XML attributes, and addView below adds it exactly once.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_item_host_video, this, false);
        addView(rootView);
        ButterKnife.bind(this, rootView);
    }

    public void setImg(String url) {
        int screenWidth = MyApplication.getScreenWidth();
        // Height keeps a 1.49:1 ratio to screen width, truncated by the int cast: 1080 wide gives
        // 724.
        FrescoLoadHelper.load(mImg, url, screenWidth, (int)(screenWidth / 1.49));
    }

    public void isSupport(boolean isSupport) {

        // True hides the button entirely (GONE, taking no space); false shows it.
        mSupportBtn.setVisibility(isSupport ? View.GONE : View.VISIBLE);
    }

}
