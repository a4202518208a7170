/*
 * Connects ShareAndEarnActivity's annotated fields to the views under a root view, and sends
 * clicks on five of them to onViewClicked. unbind later clears those fields and listeners. The
 * single-argument constructor uses the activity window's decor view as the root, so setContentView
 * has to run before binding.
 */
package cn.evmerix.xiaoliao.ui.mine.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class ShareAndEarnActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value is how a second unbind is detected.
   */
  private ShareAndEarnActivity target;

  /**
   * Kept only so unbind can detach the click listeners installed below.
   */
  private View earnDetailView;
  private View btnMyFriendView;
  private View btnMakeMoneyView;
  private View moreView;
  private View withdrawView;

  @UiThread
  public ShareAndEarnActivity_ViewBinding(ShareAndEarnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAndEarnActivity_ViewBinding(final ShareAndEarnActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted
    // description names the field in that error.
    target.mTotalSales = Utils.findRequiredViewAsType(source, R.id.total_sales, "field 'mTotalSales'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earn_detail, "field 'mEarnDetail' and method 'onViewClicked'");
    target.mEarnDetail = Utils.castView(view, R.id.earn_detail, "field 'mEarnDetail'", TextView.class);
    earnDetailView = view;
    // The debouncing listener drops taps that arrive right after an accepted one, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCurrentMonthSales = Utils.findRequiredViewAsType(source, R.id.current_month_sales, "field 'mCurrentMonthSales'", TextView.class);
    target.mPeopleNum = Utils.findRequiredViewAsType(source, R.id.people_num, "field 'mPeopleNum'", TextView.class);
    target.mPeopleTotalSpend = Utils.findRequiredViewAsType(source, R.id.people_total_spend, "field 'mPeopleTotalSpend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_my_friend, "field 'mBtnMyFriend' and method 'onViewClicked'");
    target.mBtnMyFriend = Utils.castView(view, R.id.btn_my_friend, "field 'mBtnMyFriend'", Button.class);
    btnMyFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_make_money, "field 'mBtnMakeMoney' and method 'onViewClicked'");
    target.mBtnMakeMoney = Utils.castView(view, R.id.btn_make_money, "field 'mBtnMakeMoney'", Button.class);
    btnMakeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEarnCheats = Utils.findRequiredViewAsType(source, R.id.earn_cheats, "field 'mEarnCheats'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onViewClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCheatContent = Utils.findRequiredViewAsType(source, R.id.cheat_content, "field 'mCheatContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw, "field 'mWithdraw' and method 'onViewClicked'");
    target.mWithdraw = Utils.castView(view, R.id.withdraw, "field 'mWithdraw'", TextView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mMonthlyIncome is bound like the others but, unlike the clickable views, gets no listener.
    target.mMonthlyIncome = Utils.findRequiredViewAsType(source, R.id.monthlyIncome, "field 'mMonthlyIncome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAndEarnActivity target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are cleared so the activity no longer holds the view tree through them.
    target.mTotalSales = null;
    target.mEarnDetail = null;
    target.mCurrentMonthSales = null;
    target.mPeopleNum = null;
    target.mPeopleTotalSpend = null;
    target.mBtnMyFriend = null;
    target.mBtnMakeMoney = null;
    target.mEarnCheats = null;
    target.mMore = null;
    target.mCheatContent = null;
    target.mWithdraw = null;
    target.mMonthlyIncome = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the released target.
    earnDetailView.setOnClickListener(null);
    earnDetailView = null;
    btnMyFriendView.setOnClickListener(null);
    btnMyFriendView = null;
    btnMakeMoneyView.setOnClickListener(null);
    btnMakeMoneyView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
