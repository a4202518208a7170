/*
 * ViewGroup that shows a TextView followed by a row of circular avatars, one per user profile, and
 * passes a tapped avatar's profile to the click listener. setList rebuilds the children: child 0
 * is the TextView, then one SimpleDraweeView per user, and then it lays them out. onMeasure stores
 * the measured width, which layoutChildrenView uses to size the avatars so that five of them and
 * six border gaps fill the width. onLayout repeats the layout whenever the size changes.
 */
package cn.evmerix.xiaoliao.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.xiaoliao.R;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 每行5个头像的View
 */
public class ItemFindManView extends ViewGroup {

    public interface OnItemClickListener {
        void onClick(UserProfileBean user);
    }

    private OnItemClickListener mOnItemClickListener;

    private List<UserProfileBean> userList;
    /**
     * Stays zero until the first measure pass.
     */
    private int width;//控件测量宽度
    /**
     * Used both as the gap between avatars and as the top offset, in pixels.
     */
    private int border = 30;

    public ItemFindManView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public int getBorder() {
        return border;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ItemFindManView(Context context) {
        this(context, null);
    }

    public ItemFindManView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
    }

    /**
     * A new size lays the avatars out again with the width just measured, so a list set before
     * the first measure shows too.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed && userList != null) layoutChildrenView();
    }

    private void layoutChildrenView() {
        final int usersCount = userList.size();
        int headViewWidth;
        TextView textView = (TextView) getChildAt(0);
        // Divides the width so that five avatars and six gaps fit: a width of 1080 with a border
        // of 30 gives (1080 - 180) / 5 = 180 px per avatar.
        headViewWidth = (width - border * 6) / 5;

        // The view must already have layout params from its parent. Setting the height to one
        // avatar plus a border above and below (180 + 60 = 240 in the example) makes the parent
        // size the row to fit.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = headViewWidth + border * 2;
        setLayoutParams(params);
        // The loop starts at 1 because child 0 is the TextView, so child i shows user i - 1.
        for (int i = 1; i < usersCount + 1; i++) {
            // Copied into a final variable so the click listener can use it.
            final int position = i;
            SimpleDraweeView userView = (SimpleDraweeView) getChildAt(position);
            userView.setImageURI(userList.get(position - 1).user.avatarFull);
            userView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(userList.get(position - 1));
                    }
                }
            });

            // Avatars start after the TextView's current width, each one step of border plus
            // avatar further: with a text width of 0, i = 2 is placed at 30 + 180 = 210.
            int cLeft = (i - 1) * (border + headViewWidth) + textView.getWidth();
            int cTop = border;
            userView.layout(cLeft, cTop, cLeft + headViewWidth, cTop + headViewWidth);
        }

    }


    /**
     * The list must not be null. Removing all children first keeps repeated calls from stacking
     * old avatars.
     */
    public void setList(List<UserProfileBean> list) {
        removeAllViews();
        userList = list;

        TextView textView = new TextView(getContext());
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black3));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        addView(textView, generateDefaultLayoutParams());

        for (int i = 0; i < list.size(); i++) {
            SimpleDraweeView draweeView = generateImageView();
            draweeView.setBackgroundColor(Color.TRANSPARENT);
            addView(draweeView);
        }
        // Runs at once with whatever width was last measured; the onLayout pass after a size
        // change lays the children out again with the new width.
        layoutChildrenView();
    }

    private SimpleDraweeView generateImageView() {
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        // Each avatar is clipped to a circle and fades in over 2000 ms.
        imageView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setRoundingParams(RoundingParams.asCircle())
                .setFadeDuration(2000)
                .build());
        return imageView;
    }

    public void setTitle(String title) {

    }
}
