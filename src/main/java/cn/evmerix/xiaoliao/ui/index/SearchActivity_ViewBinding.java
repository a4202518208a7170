/*
 * Implements Unbinder for SearchActivity. The constructor finds each bound view in the source view
 * by id, casts it to the field's type and stores it in the activity; Utils fails with the quoted
 * field description if a view is missing or has the wrong type. The clear and cancel views also
 * get DebouncingOnClickListener handlers that forward to onViewClicked, and both views are kept in
 * fields so unbind can detach those handlers. unbind nulls every field and listener and works once
 * per instance.
 */
package cn.evmerix.xiaoliao.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * These two fields keep the clickable views so unbind can remove their listeners after the
     * activity fields are cleared.
     */
    private View view2131296481;
    private View view2131296444;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Without a source view, the window's decor view is searched, so the content view must
        // already be set; SearchActivity binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
        // The view is fetched as a plain View first, so the same object can be cast into the typed
        // field, kept in view2131296481 and given the click listener.
        view = Utils.findRequiredView(source, R.id.clear_edit, "field 'mClearEdit' and method 'onViewClicked'");
        target.mClearEdit = Utils.castView(view, R.id.clear_edit, "field 'mClearEdit'", ImageView.class);
        view2131296481 = view;
        // Both listeners call the same onViewClicked, which tells the clear and cancel views apart
        // by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mGoneView = Utils.findRequiredViewAsType(source, R.id.gone_view, "field 'mGoneView'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ConstraintLayout.class);
        target.mGoneText = Utils.findRequiredViewAsType(source, R.id.gone_text, "field 'mGoneText'", TextView.class);
        target.mGoneRl = Utils.findRequiredViewAsType(source, R.id.gone_rl, "field 'mGoneRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second call finds target null and throws, so unbind can be called only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any repeated call fails at the check above
        // instead of running again.
        this.target = null;

        target.mEditSearch = null;
        target.mClearEdit = null;
        target.mCancel = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mGoneView = null;
        target.mToolbar = null;
        target.mGoneText = null;
        target.mGoneRl = null;

        // Both view fields are set only in the constructor, so they are non-null on this single
        // pass, and their listeners are detached before the fields are dropped.
        view2131296481.setOnClickListener(null);
        view2131296481 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
    }
}
