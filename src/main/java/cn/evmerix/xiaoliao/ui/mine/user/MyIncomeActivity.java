/*
 * Shows a screen of tabs over a pager. start() puts the tab index into the intent. onCreate binds
 * the views, sets up the header, attaches the adapter and then selects that index. The number of
 * tabs and their titles come from a string array resource, while the adapter picks the fragment
 * for each page.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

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

public class MyIncomeActivity extends BaseHeadActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MyIncomeActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        ButterKnife.bind(this);

        initHead();
        initViewPager();
        // This must run after initViewPager, because selecting a page needs the adapter in place.
        // If the extra is missing, the first tab is shown.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position",0));
    }

    private void initViewPager() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // The tabs are built from the adapter's page titles, so this call must follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initHead() {
        getBaseHeadView().showTitle("我的收益");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        String[] stringArray = MyIncomeActivity.this.getResources().getStringArray(R.array.my_income_title);

        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Page 0 gets a GiftFragment and every other position gets an IncomeFragment. A title
            // array of three entries would therefore show two IncomeFragment pages.
            if (position == 0)
                fragment = new GiftFragment();
            else
                fragment = new IncomeFragment();
            return fragment;
        }

        @Override
        public int getCount() {
            return stringArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringArray[position];
        }
    }
}
