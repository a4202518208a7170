package cn.evmerix.xiaoliao.utils;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * TabLayout的指示器宽度调整：给每个标签左右留出边距，指示器随之变短。
 */
public class TabLayoutUtils {

    /**
     * Gives every tab leftDip/rightDip side margins. It runs after the next layout pass, so it
     * may be called before the tabs are added (e.g. before setupWithViewPager).
     */
    public static void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                // The TabLayout's only child is the strip that holds the tab views.
                LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
                int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                        tabs.getResources().getDisplayMetrics());
                int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                        tabs.getResources().getDisplayMetrics());
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View child = tabStrip.getChildAt(i);
                    child.setPadding(0, child.getPaddingTop(), 0, child.getPaddingBottom());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        });
    }
}
