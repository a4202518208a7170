/*
 * Hosts a tabbed pager whose tab count and titles come from the find_man_title string array, with
 * each page a BrotherFragment built for its index. start() puts the tab to open in the "position"
 * extra, and initViewPager reads it after the adapter is attached and the tabs are linked to the
 * pager. The header back button and the system back key both go through myFinish, so a
 * RefreshActivePerson event is posted on EventBus before the activity closes by either route.
 */
package cn.evmerix.xiaoliao.ui.index;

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
import cn.evmerix.xiaoliao.event.RefreshActivePerson;
import cn.evmerix.xiaoliao.ui.index.child.BrotherFragment;
import cn.evmerix.xiaoliao.utils.TabLayoutUtils;

import org.greenrobot.eventbus.EventBus;

public class LookingBrotherActivity extends BaseHeadActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * The index is read back in initViewPager, and 0 is used when the extra is absent.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, LookingBrotherActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_looking_brother);
        // Binding must follow setContentView so the tab layout and pager fields resolve from the
        // inflated layout, which initViewPager relies on.
        ButterKnife.bind(this);
        initHead();
        initViewPager();
    }

    private void initHead() {
        getBaseHeadView().showTitle("找哥哥");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
    }

    private void initViewPager() {
        TabLayoutUtils.setIndicator(mTabLayout, 16, 16);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // For example, start(context, 1) selects the second page, and an activity started without
        // the extra shows the first.
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setCurrentItem(position);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * This initializer runs when initViewPager constructs the adapter, so the array length
         * fixes the page count and its entries, in order, supply the tab titles.
         */
        String[] stringArray = getResources().getStringArray(R.array.find_man_title);

        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position passed here is what BrotherFragment later reads to choose which list it
            // requests.
            return BrotherFragment.newInstance(position);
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

    /**
     * 通知刷新活跃用户后关闭页面
     */
    private void myFinish() {
        EventBus.getDefault().post(new RefreshActivePerson());
        LookingBrotherActivity.this.finish();
    }

    /**
     * The system back key goes through myFinish instead of the default handling, so the refresh
     * event is posted on this path too.
     */
    @Override
    public void onBackPressed() {
        myFinish();
    }
}
