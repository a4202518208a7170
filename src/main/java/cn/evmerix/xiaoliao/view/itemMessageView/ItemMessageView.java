/*
 * Renders one row with avatar, name, content preview, time, a status badge and an unread dot, all
 * bound by id from an inflated layout. Constructors funnel into init, so the fields are bound
 * before any setter runs. Callers push data through the setters, which map a status string to a
 * badge background, a timestamp to display text via RelativeDateFormatUtils and an avatar URL to a
 * FrescoLoadHelper load; four of the fields are also public for direct access.
 */
package cn.evmerix.xiaoliao.view.itemMessageView;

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
import cn.evmerix.xiaoliao.utils.RelativeDateFormatUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ItemMessageView extends RelativeLayout {

    @BindView(R.id.avatar_img)
    public SimpleDraweeView mAvatarImg;
    @BindView(R.id.red_point)
    ImageView mRedPoint;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.name)
    public TextView mName;
    @BindView(R.id.content)
    public TextView mContent;
    @BindView(R.id.time)
    public TextView mTime;
    private Context mContext;

    public ItemMessageView(Context context) {
        this(context, null);
    }

    public ItemMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    public void init() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_message, this, false);
        addView(view);

        ButterKnife.bind(ItemMessageView.this, view);
    }


    public void showStatus(String status, boolean isShow) {

        // Switching on a null status throws NullPointerException. Any value other than the three
        // listed keeps whatever background was set before, which matters if the view is reused.
        switch (status) {
            case "忙碌":
                mStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_busy_status_shape));
                break;
            case "离线":
                mStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_free_off_line_shape));
                break;
            case "空闲":
                mStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_free_status_shape));
                break;
            default:

                break;
        }
        // Visibility and text are set independently, so a hidden badge still receives the new
        // text.
        mStatus.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mStatus.setText(status);
    }

    public void showRedPoint(boolean isShow) {

        // GONE removes the dot from the layout rather than leaving blank space.
        mRedPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setName(String name){
        mName.setText(name);
    }
    public void setContent(String content){
        mContent.setText(content);
    }
    public void setAvatarImg(String url){
        FrescoLoadHelper.load(mAvatarImg, url, 200);
    }
    public void setTime(long sendTime){
        mTime.setText(RelativeDateFormatUtils.format(sendTime));
    }
}
