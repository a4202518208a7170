/*
 * Builds a header bar by inflating a layout and binding its back button, title, area and right
 * button by id. All constructors reach the three-argument one, whose init call binds the fields
 * before any show method can touch them. Callers set the title and opt into each button, passing
 * the click listener it should run.
 */
package cn.evmerix.xiaoliao.view.itemLoginHeadView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.xiaoliao.R;

public class ItemLoginHeadView extends RelativeLayout {

    @BindView(R.id.headBackButton)
    ImageButton mHeadBackButton;
    @BindView(R.id.headTitle)
    TextView mHeadTitle;
    @BindView(R.id.headArea)
    RelativeLayout mHeadArea;
    @BindView(R.id.right_btn)
    Button mRightBtn;
    private Context mContext;

    public ItemLoginHeadView(Context context) {

        this(context, null);
    }

    public ItemLoginHeadView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public ItemLoginHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void init() {

        // Attach is false so addView below adds the inflated root exactly once, with
        // RelativeLayout params built from its XML attributes.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_item_login_head, this, false);
        addView(rootView);
        ButterKnife.bind(this, rootView);
    }

    public void showBackButton(OnClickListener listener) {
        mHeadBackButton.setVisibility(VISIBLE);
        mHeadBackButton.setOnClickListener(listener);
    }

    /**
     * Unlike the one-argument overload, this swaps the icon and listener but leaves visibility
     * unchanged.
     */
    public void showBackButton(int imageResId, OnClickListener listener) {

        mHeadBackButton.setImageResource(imageResId);
        mHeadBackButton.setOnClickListener(listener);
    }

    public void showRightButton(String text, OnClickListener listener) {

        // Made visible on every call, so repeated calls just replace the text and listener.
        mRightBtn.setVisibility(VISIBLE);
        mRightBtn.setText(text);
        mRightBtn.setOnClickListener(listener);
    }

    public void showTitle(String title) {

        mHeadTitle.setText(title);
    }

}
