/*
 * Custom RelativeLayout that inflates a tag-row layout and fills its container with at most three
 * styled TextViews, one per tag name. Each constructor ends in the three-argument one. That
 * constructor stores the context, inflates and binds the layout, and then collects the three fixed
 * tag views into a list. The list must be built after binding, or it would hold nulls. setTags
 * keeps the given list for getTags and rebuilds the container's children on each call.
 */
package cn.evmerix.xiaoliao.view.ItemMineTagView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.data.bean.tag.TagBean;
import cn.evmerix.xiaoliao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:'我的'页面
 */
public class ItemMineTagView extends RelativeLayout {

    @BindView(R.id.tag_container)
    LinearLayout mLinearLayout;
    @BindView(R.id.tag1)
    TextView mTag1;
    @BindView(R.id.tag2)
    TextView mTag2;
    @BindView(R.id.tag3)
    TextView mTag3;

    /**
     * Kept for inflating the layout, building tag TextViews and resolving the colour and drawable
     * resources in generateTextView.
     */
    private Context mContext;

    private List<TagBean> mTags;

    private List<TextView> mTagsView;

    public void init() {
        // Inflates with attachToRoot false and then adds the view explicitly, so ButterKnife
        // searches for ids inside the inflated view.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.view_item_mine_tag, this, false);

        addView(view);
        ButterKnife.bind(this, view);
    }

    public ItemMineTagView(Context context) {
        this(context, null);
    }

    public ItemMineTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMineTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        // init must run before initTagView, because mTag1 to mTag3 stay null until
        // ButterKnife.bind assigns them.
        init();
        initTagView();
    }

    private void initTagView() {
        mTagsView = new ArrayList<TextView>();

        mTagsView.add(mTag1);
        mTagsView.add(mTag2);
        mTagsView.add(mTag3);
    }

    /**
     * tags must not be null. With five tags only indices 0, 1 and 2 produce views. An empty list
     * just empties the container.
     */
    public void setTags(List<TagBean> tags) {
        this.mTags = tags;
        // Clears the views from the previous call so that repeated calls replace the tags instead
        // of stacking them.
        mLinearLayout.removeAllViews();
        for (int i = 0;i<tags.size();i++){//只显示三条标签
            if (i < 3)
                generateTextView(tags.get(i).name);
        }

    }

    private void generateTextView(String name) {
        TextView tv = new TextView(mContext);
        // Left padding is 24dp and right padding 12dp, converted to pixels for the context's
        // density. The text size of 14 is in sp, because setTextSize(float) uses scaled pixels.
        tv.setPadding((int) CommonUtil.convertDpToPixel(24,mContext),0,(int) CommonUtil.convertDpToPixel(12,mContext),0);
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_red_1));
        tv.setTextSize(14);
        tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_tag_shape));
        tv.setGravity(Gravity.CENTER);
        tv.setHeight((int) CommonUtil.convertDpToPixel(30,mContext));
        tv.setText(name);
        mLinearLayout.addView(tv);
    }

    private void setText(String name, TextView tag) {
        tag.setVisibility(VISIBLE);
        tag.setText(name);
    }

    /**
     * Returns the list last passed to setTags, or null if setTags has not been called.
     */
    public List<TagBean> getTags() {
        return mTags;
    }
}
