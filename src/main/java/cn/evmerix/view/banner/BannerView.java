/*
 * Image carousel built in code: a ViewPager fills the frame and a row of dot ImageViews sits over
 * its bottom edge. start copies the url list, rebuilds one dot per url, installs a new
 * BannerAdapter and resets to page 0. The page-change listener registered in the constructor then
 * keeps the dots in step as the user swipes. Each page is a Fresco SimpleDraweeView created on
 * demand and removed when the pager destroys it, and a tap reports the page position to the
 * listener set through setBannerClickListener.
 */
package cn.evmerix.view.banner;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import cn.evmerix.view.R;

/**
 * 轮播图：一页一张图片（Fresco），底部居中为页码指示器，点击回调页码
 */
public class BannerView extends FrameLayout {

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    /**
     * Copy of the urls given to start. No adapter is set before the first start call, so the pager
     * shows no pages until then.
     */
    private List<String> mUrls = new ArrayList<String>();
    private int mIndicatorNormalRes;
    private int mIndicatorSelectedRes;
    private int mPlaceholderRes;
    private OnItemClickListener mOnItemClickListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.base_banner_background);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // dp converts to pixels with the screen density, so 8 dp at density 3.0 is 24 px.
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicatorLayout, indicatorParams);
        // Registered once here, so repeated start calls do not stack listeners.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Shows one page per url from the first one on. The indicator has one dot per page, drawn
     * with indicatorSelectedRes for the current page and indicatorNormalRes for the others.
     */
    public void start(List<String> urls, int indicatorNormalRes, int indicatorSelectedRes, int placeholderRes) {
        // Because the list is copied, later changes to the caller's list do not reach the adapter
        // until start is called again.
        mUrls = new ArrayList<String>(urls);
        mIndicatorNormalRes = indicatorNormalRes;
        mIndicatorSelectedRes = indicatorSelectedRes;
        mPlaceholderRes = placeholderRes;
        // Old dots are removed first, so a second start call with fewer urls (5, then 3) leaves
        // exactly 3 dots.
        mIndicatorLayout.removeAllViews();
        for (int i = 0; i < mUrls.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicatorLayout.addView(dot, params);
        }
        // One page needs no indicator.
        mIndicatorLayout.setVisibility(mUrls.size() > 1 ? VISIBLE : GONE);
        // Installing a new adapter makes the pager drop the pages built for the previous url list.
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.setCurrentItem(0, false);
        // Called directly because setCurrentItem does not fire onPageSelected when the pager is
        // already on page 0, as it is right after setAdapter.
        updateIndicator(0);
    }

    /**
     * Told the position of a tapped page.
     */
    public void setBannerClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void updateIndicator(int position) {
        // Walks the dots rather than mUrls, so it does nothing before start or for an empty list.
        // A position outside the range leaves every dot normal.
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ((ImageView) mIndicatorLayout.getChildAt(i))
                    .setImageResource(i == position ? mIndicatorSelectedRes : mIndicatorNormalRes);
        }
    }

    private int dp(int value) {
        // The cast truncates, so 3 dp at density 1.5 gives 4 px rather than 4.5.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // A zero res skips this call, so the drawee keeps its default placeholder.
            if (mPlaceholderRes != 0) {
                imageView.getHierarchy().setPlaceholderImage(mPlaceholderRes);
            }
            String url = mUrls.get(position);
            // A null url leaves that page showing only the placeholder.
            if (url != null) {
                imageView.setImageURI(Uri.parse(url));
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // position is the adapter index captured when the page was created, which
                        // matches the url's index in the list passed to start.
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
