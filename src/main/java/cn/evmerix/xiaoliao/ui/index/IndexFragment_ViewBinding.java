/*
 * Connects IndexFragment's annotated fields to views in its layout and routes the search and
 * quick-match clicks to onViewClicked. The constructor finds each view by id and throws if a
 * required one is missing or has the wrong type. unbind undoes all of it and can run only once.
 */
package cn.evmerix.xiaoliao.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.view.banner.BannerView;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.ItemFindManView;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which marks the bindings as cleared.
   */
  private IndexFragment target;

  /**
   * Holds the search view so unbind can remove its click listener.
   */
  private View view7f09033f;

  /**
   * Holds the quick-match view for the same reason.
   */
  private View view7f0902f6;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = Utils.castView(view, R.id.search, "field 'mSearch'", ImageView.class);
    view7f09033f = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one quick double tap does not start
    // two searches or two matches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.quick_match, "field 'mQuickMatch' and method 'onViewClicked'");
    target.mQuickMatch = Utils.castView(view, R.id.quick_match, "field 'mQuickMatch'", ImageButton.class);
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", RelativeLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", BannerView.class);
    target.mItemFindManView = Utils.findRequiredViewAsType(source, R.id.itemFindManView, "field 'mItemFindManView'", ItemFindManView.class);
    target.mItemFindManView2 = Utils.findRequiredViewAsType(source, R.id.itemFindManView2, "field 'mItemFindManView2'", ItemFindManView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mDvLine = Utils.findRequiredView(source, R.id.dv_line, "field 'mDvLine'");
    target.mLlFind2 = Utils.findRequiredViewAsType(source, R.id.ll_find2, "field 'mLlFind2'", RelativeLayout.class);
    target.mLlFind = Utils.findRequiredViewAsType(source, R.id.ll_find, "field 'mLlFind'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mSearch = null;
    target.mViewPager = null;
    target.mQuickMatch = null;
    target.mLl = null;
    target.mBannerView = null;
    target.mItemFindManView = null;
    target.mItemFindManView2 = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mDvLine = null;
    target.mLlFind2 = null;
    target.mLlFind = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable.
    view7f09033f.setOnClickListener(null);
    view7f09033f = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
  }
}
