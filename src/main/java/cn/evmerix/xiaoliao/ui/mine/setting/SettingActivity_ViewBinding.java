/*
 * Wires SettingActivity's five annotated fields to views in the given root and sends clicks on the
 * feedback, clear-cache and logout views to onViewClicked with the clicked view, which the
 * activity switches on by id. Each lookup fails if its id is missing; mImg and mCacheSize are
 * plain lookups with no listener. unbind clears every field, removes the three listeners and
 * throws if called a second time.
 */
package cn.evmerix.xiaoliao.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * These three hold the clickable views, in the order adverse, clear_cache, quit_login, so
     * unbind can detach their listeners.
     */
    private View view2131689937;
    private View view2131689939;
    private View view2131689940;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.adverse, "field 'mAdverse' and method 'onViewClicked'");
        target.mAdverse = Utils.castView(view, R.id.adverse, "field 'mAdverse'", RelativeLayout.class);
        view2131689937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes p0, the clicked view, so the shared handler can tell the three views
                // apart by id.
                target.onViewClicked(p0);
            }
        });
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.clear_cache, "field 'mClearCache' and method 'onViewClicked'");
        target.mClearCache = Utils.castView(view, R.id.clear_cache, "field 'mClearCache'", RelativeLayout.class);
        view2131689939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.quit_login, "field 'mQuitLogin' and method 'onViewClicked'");
        target.mQuitLogin = Utils.castView(view, R.id.quit_login, "field 'mQuitLogin'", Button.class);
        view2131689940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'mCacheSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdverse = null;
        target.mImg = null;
        target.mClearCache = null;
        target.mQuitLogin = null;
        target.mCacheSize = null;

        // Removing the listeners stops the views from calling back into the activity after unbind.
        view2131689937.setOnClickListener(null);
        view2131689937 = null;
        view2131689939.setOnClickListener(null);
        view2131689939 = null;
        view2131689940.setOnClickListener(null);
        view2131689940 = null;
    }
}
