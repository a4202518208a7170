/*
 * Connects AdverseActivity's annotated fields and its submit handler to the inflated views, and
 * undoes that in unbind. The constructor looks each view up by id in source, fails if one is
 * absent, and hooks the submit button to onViewClicked through a debouncing listener. unbind
 * clears the fields and the listener and can run only once.
 */
package cn.evmerix.xiaoliao.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.xiaoliao.R;

public class AdverseActivity_ViewBinding implements Unbinder {
    private AdverseActivity target;

    /**
     * Keeps the submit button so unbind can remove its click listener after the target's fields
     * are nulled.
     */
    private View view2131689906;

    @UiThread
    public AdverseActivity_ViewBinding(AdverseActivity target) {
        // Searches the window's decor view, which works only once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdverseActivity_ViewBinding(final AdverseActivity target, View source) {
        this.target = target;

        View view;
        target.mEditAdverse = Utils.findRequiredViewAsType(source, R.id.edit_adverse, "field 'mEditAdverse'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
        view2131689906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdverseActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditAdverse = null;
        target.mSubmitBtn = null;
        target.mRecyclerView = null;

        view2131689906.setOnClickListener(null);
        view2131689906 = null;
    }
}
