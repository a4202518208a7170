// Stand-in for ConvenientBanner: a ViewPager of holder-made pages with a row of indicator dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from {@link #setPages}; the dots (one per page, the current one with the selected
 * drawable) sit in {@code loPageTurningPoint} at the bottom.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * The library's enum also has ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT; here CENTER_HORIZONTAL
     * is the only value, so setPageIndicatorAlign can only centre the dots.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /**
     * A plain ViewPager, so paging stops at the first and last item, where the library's banner
     * loops by default; no method here turns pages on a timer, where the library offers
     * startTurning.
     */
    private final ViewPager mViewPager;
    /** The dots' container; the app reaches it by reflection to pad it. */
    private ViewGroup loPageTurningPoint;
    private final ArrayList<ImageView> mDots = new ArrayList<>();
    private int[] mIndicatorRes;
    private List<T> mData = new ArrayList<>();

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(dots, params);
        loPageTurningPoint = dots;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /**
     * Fills the banner with one page per item; each page's view is made by a holder from the creator.
     */
    public ConvenientBanner setPages(final CBViewHolderCreator holderCreator, List<T> data) {
        mData = data;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mData.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildDots();
        return this;
    }

    /**
     * Drawables of a dot: [0] normal, [1] current page.
     */
    public ConvenientBanner setPageIndicator(int[] indicatorRes) {
        mIndicatorRes = indicatorRes;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) loPageTurningPoint.getLayoutParams();
        if (align == PageIndicatorAlign.CENTER_HORIZONTAL) {
            params.addRule(CENTER_HORIZONTAL);
        }
        loPageTurningPoint.setLayoutParams(params);
        return this;
    }

    private void buildDots() {
        loPageTurningPoint.removeAllViews();
        mDots.clear();
        if (mIndicatorRes == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            loPageTurningPoint.addView(dot);
            mDots.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(mIndicatorRes[i == current ? 1 : 0]);
        }
    }
}
