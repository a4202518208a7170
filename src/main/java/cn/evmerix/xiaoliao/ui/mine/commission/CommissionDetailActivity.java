/*
 * Hosts a pager of commission list fragments below a header with a title and a back button. The
 * page count and page titles both come from the commission_tab_title string array. The page at
 * position i is CommissionFragment.newInstance(i). The tab strip is linked to the pager but then
 * hidden, so the pages themselves show no titles on screen.
 */
package cn.evmerix.xiaoliao.ui.mine.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.xiaoliao.R;

public class CommissionDetailActivity extends BaseHeadActivity {


    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static void start(Context context) {
        Intent starter = new Intent(context, CommissionDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_detail);
        ButterKnife.bind(this);

        initHead();
        // The pager and tabs are wired first and hidden afterwards, so the tab layout still
        // follows the pager while it is gone.
        initViewPager();
        // 隐藏TabLayout
        mTabLayout.setVisibility(View.GONE);
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showTitle("分佣明细");
    }

    private void initViewPager() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * This initializer runs when the adapter is constructed and reads the enclosing activity's
         * resources. The adapter can therefore be built only once the activity is created, as it
         * is in onCreate.
         */
        String[] stringArray = getResources().getStringArray(R.array.commission_tab_title);

        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is already attached for the
            // position. Each page therefore keeps the position it was created with.
            return CommissionFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // A two-entry array gives pages 0 and 1, and getPageTitle(1) returns the second entry.
            return stringArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringArray[position];
        }
    }
}
