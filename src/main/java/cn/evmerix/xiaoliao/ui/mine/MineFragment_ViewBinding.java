/*
 * Connects a MineFragment to the views in its inflated layout and to its click handling. The
 * constructor looks up each view by id in source, casts it to the type of the matching fragment
 * field and assigns it. Views that respond to taps also get a debouncing click listener that calls
 * target.onViewClicked with the tapped view, so that one method must tell the views apart by the
 * view it receives. Those clickable views are also stored here so unbind can detach their
 * listeners later. unbind clears everything it set and works once per binding; a second call
 * throws.
 */
package cn.evmerix.xiaoliao.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.view.combinedView.optionView.OptionViewImpl;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.itemMineTopView.ItemMineTopView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind, which sets it to null; a null value is how unbind
     * recognises that the bindings were already cleared.
     */
    private MineFragment target;

    /**
     * Each view field below holds one view that received a click listener in the constructor, kept
     * only so unbind can remove that listener; views bound without a listener are not stored here.
     */
    private View view7f0901f3;
    private View view7f0902fd;
    private View view7f090290;
    private View view7f090291;
    private View view7f090292;
    private View view7f090362;
    private View view7f0900f2;
    private View view7f09000e;
    private View view7f090463;
    private View view7f090220;
    private View view7f090226;
    private View view7f09022b;
    private View view7f09040e;
    private View view7f090471;
    private View view7f090181;
    private View view7f0900de;
    private View view7f090441;
    private View view7f09023b;

    /**
     * Must run on the main thread. Every lookup is a required one: if source has no view with a
     * listed id, Butter Knife fails with an exception whose message includes the quoted field
     * description, so the layout must contain all of these ids.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused for each clickable view; the anonymous listeners capture only the final target
        // and take the clicked view as their parameter, so reassigning this local does not affect
        // listeners already attached.
        View view;
        // Clickable views are found as plain View first, because the untyped reference is both
        // stored for unbind and given the listener; castView then checks that it really is an
        // ItemMineTopView, failing with an exception if the layout uses another class.
        view = Utils.findRequiredView(source, R.id.itemMineTopView, "field 'mItemMineTopView' and method 'onViewClicked'");
        target.mItemMineTopView = Utils.castView(view, R.id.itemMineTopView, "field 'mItemMineTopView'", ItemMineTopView.class);
        view7f0901f3 = view;
        // Butter Knife's debouncing listener ignores further clicks, on this or any other
        // debouncing listener, until the main thread re-enables clicks after the current one, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views use the one-step find-and-cast call and get no listener, so they need
        // no matching entry in the listener cleanup part of unbind.
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.recharge, "field 'mRecharge' and method 'onViewClicked'");
        target.mRecharge = Utils.castView(view, R.id.recharge, "field 'mRecharge'", TextView.class);
        view7f0902fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fans, "field 'mMyFans' and method 'onViewClicked'");
        target.mMyFans = Utils.castView(view, R.id.my_fans, "field 'mMyFans'", OptionViewImpl.class);
        view7f090290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFansRecyclerView = Utils.findRequiredViewAsType(source, R.id.fans_recycler_view, "field 'mFansRecyclerView'", RecyclerView.class);
        // The divider views are bound as plain View with no cast, so any view class in the layout
        // is accepted for these ids.
        target.mFansRecyclerViewLine = Utils.findRequiredView(source, R.id.fans_recycler_view_line, "field 'mFansRecyclerViewLine'");
        target.mWantShowLine = Utils.findRequiredView(source, R.id.want_show_line, "field 'mWantShowLine'");
        view = Utils.findRequiredView(source, R.id.my_focus_man, "field 'mMyFocusMan' and method 'onViewClicked'");
        target.mMyFocusMan = Utils.castView(view, R.id.my_focus_man, "field 'mMyFocusMan'", OptionViewImpl.class);
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFocusRecyclerView = Utils.findRequiredViewAsType(source, R.id.focus_recycler_view, "field 'mFocusRecyclerView'", RecyclerView.class);
        target.mFocusRecyclerViewLine = Utils.findRequiredView(source, R.id.focus_recycler_view_line, "field 'mFocusRecyclerViewLine'");
        view = Utils.findRequiredView(source, R.id.my_focus_man_women, "field 'mMyFocusManWomen' and method 'onViewClicked'");
        target.mMyFocusManWomen = Utils.castView(view, R.id.my_focus_man_women, "field 'mMyFocusManWomen'", OptionViewImpl.class);
        view7f090292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_and_earn, "field 'mShareAndEarn' and method 'onViewClicked'");
        target.mShareAndEarn = Utils.castView(view, R.id.share_and_earn, "field 'mShareAndEarn'", OptionViewImpl.class);
        view7f090362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_service, "field 'mContactService' and method 'onViewClicked'");
        target.mContactService = Utils.castView(view, R.id.contact_service, "field 'mContactService'", OptionViewImpl.class);
        view7f0900f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us, "field 'mAboutUs' and method 'onViewClicked'");
        target.mAboutUs = Utils.castView(view, R.id.about_us, "field 'mAboutUs'", OptionViewImpl.class);
        view7f09000e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.want_show, "field 'mWantShow' and method 'onViewClicked'");
        target.mWantShow = Utils.castView(view, R.id.want_show, "field 'mWantShow'", RelativeLayout.class);
        view7f090463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ll_balance row is clickable while the balance text bound above has no listener of
        // its own; a tap on that text is handled only if the click passes through to this
        // container.
        view = Utils.findRequiredView(source, R.id.ll_balance, "field 'mLlBalance' and method 'onViewClicked'");
        target.mLlBalance = Utils.castView(view, R.id.ll_balance, "field 'mLlBalance'", LinearLayout.class);
        view7f090220 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mMyGift and mMyWatchFee are display-only text views; their containers ll_gift and
        // ll_watch carry the click listeners.
        target.mMyGift = Utils.findRequiredViewAsType(source, R.id.my_gift, "field 'mMyGift'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_gift, "field 'mLlGift' and method 'onViewClicked'");
        target.mLlGift = Utils.castView(view, R.id.ll_gift, "field 'mLlGift'", LinearLayout.class);
        view7f090226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMyWatchFee = Utils.findRequiredViewAsType(source, R.id.my_watch_fee, "field 'mMyWatchFee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_watch, "field 'mLlWatch' and method 'onViewClicked'");
        target.mLlWatch = Utils.castView(view, R.id.ll_watch, "field 'mLlWatch'", LinearLayout.class);
        view7f09022b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The checkbox itself gets no listener here; only the trouble_mode row below forwards
        // clicks to onViewClicked, so any sync between the row and the checkbox state is left to
        // the fragment.
        target.mTroubleModeBtn = Utils.findRequiredViewAsType(source, R.id.trouble_mode_btn, "field 'mTroubleModeBtn'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.trouble_mode, "field 'mTroubleMode' and method 'onViewClicked'");
        target.mTroubleMode = Utils.castView(view, R.id.trouble_mode, "field 'mTroubleMode'", RelativeLayout.class);
        view7f09040e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTroubleModeLine = Utils.findRequiredView(source, R.id.trouble_mode_line, "field 'mTroubleModeLine'");
        view = Utils.findRequiredView(source, R.id.withdraw, "field 'mWithdraw' and method 'onViewClicked'");
        target.mWithdraw = Utils.castView(view, R.id.withdraw, "field 'mWithdraw'", OptionViewImpl.class);
        view7f090471 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "field 'mFeedback' and method 'onViewClicked'");
        target.mFeedback = Utils.castView(view, R.id.feedback, "field 'mFeedback'", OptionViewImpl.class);
        view7f090181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_cache, "field 'mCleanCache' and method 'onViewClicked'");
        target.mCleanCache = Utils.castView(view, R.id.clean_cache, "field 'mCleanCache'", OptionViewImpl.class);
        view7f0900de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.version, "field 'mVersion' and method 'onViewClicked'");
        target.mVersion = Utils.castView(view, R.id.version, "field 'mVersion'", OptionViewImpl.class);
        view7f090441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Logout is the last clickable view bound; adding another requires a new stored field, a
        // listener here and a matching pair of cleanup lines in unbind.
        view = Utils.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onViewClicked'");
        target.mLogout = Utils.castView(view, R.id.logout, "field 'mLogout'", OptionViewImpl.class);
        view7f09023b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound last and without a listener, so nothing for it appears in the listener cleanup of
        // unbind.
        target.mMasterIncomeHelperImageView = Utils.findRequiredViewAsType(source, R.id.masterIncomeHelperImageView, "field 'mMasterIncomeHelperImageView'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation, or the fragment keeps its
     * view references and listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the field is cleared, so the rest of the method can still reach
        // the fragment after this.target becomes null.
        MineFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field assigned in the constructor is reset, so after unbind the fragment's view
        // fields are null and any later use of them fails instead of touching views from a
        // destroyed layout.
        target.mItemMineTopView = null;
        target.mBalance = null;
        target.mRecharge = null;
        target.mMyFans = null;
        target.mFansRecyclerView = null;
        target.mFansRecyclerViewLine = null;
        target.mWantShowLine = null;
        target.mMyFocusMan = null;
        target.mFocusRecyclerView = null;
        target.mFocusRecyclerViewLine = null;
        target.mMyFocusManWomen = null;
        target.mShareAndEarn = null;
        target.mContactService = null;
        target.mAboutUs = null;
        target.mWantShow = null;
        target.mLlBalance = null;
        target.mMyGift = null;
        target.mLlGift = null;
        target.mMyWatchFee = null;
        target.mLlWatch = null;
        target.mTroubleModeBtn = null;
        target.mTroubleMode = null;
        target.mTroubleModeLine = null;
        target.mWithdraw = null;
        target.mFeedback = null;
        target.mCleanCache = null;
        target.mVersion = null;
        target.mLogout = null;
        target.mMasterIncomeHelperImageView = null;

        // Each listener is removed before its reference is dropped; the reference must still be
        // non-null when setOnClickListener(null) is called, so the two lines of each pair cannot
        // swap.
        view7f0901f3.setOnClickListener(null);
        view7f0901f3 = null;
        view7f0902fd.setOnClickListener(null);
        view7f0902fd = null;
        view7f090290.setOnClickListener(null);
        view7f090290 = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f090292.setOnClickListener(null);
        view7f090292 = null;
        view7f090362.setOnClickListener(null);
        view7f090362 = null;
        view7f0900f2.setOnClickListener(null);
        view7f0900f2 = null;
        view7f09000e.setOnClickListener(null);
        view7f09000e = null;
        view7f090463.setOnClickListener(null);
        view7f090463 = null;
        view7f090220.setOnClickListener(null);
        view7f090220 = null;
        view7f090226.setOnClickListener(null);
        view7f090226 = null;
        view7f09022b.setOnClickListener(null);
        view7f09022b = null;
        view7f09040e.setOnClickListener(null);
        view7f09040e = null;
        view7f090471.setOnClickListener(null);
        view7f090471 = null;
        view7f090181.setOnClickListener(null);
        view7f090181 = null;
        view7f0900de.setOnClickListener(null);
        view7f0900de = null;
        view7f090441.setOnClickListener(null);
        view7f090441 = null;
        view7f09023b.setOnClickListener(null);
        view7f09023b = null;
    }
}
