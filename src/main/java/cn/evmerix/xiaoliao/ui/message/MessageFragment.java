package cn.evmerix.xiaoliao.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.ui.message.child.MessageRecordFragment;
import cn.evmerix.xiaoliao.ui.message.child.VideoRecordFragment;
import cn.evmerix.xiaoliao.utils.TabLayoutUtils;

/**
 * Hosts two tabs, the message list and the video record list; its pages are built once per view,
 * when the tab first becomes visible.
 */
public class MessageFragment extends BaseHeadFragment {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ll)
    RelativeLayout mLl;
    Unbinder unbinder;
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_message, container, false));
        unbinder = ButterKnife.bind(this, view);
        // A view made while the tab is already visible gets no later hint, so it is set up here.
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pages are built only on the first visible hint that arrives after the views are bound;
        // until then the flag stays true, and it is set again when the view goes.
        if (isVisibleToUser && isFirstLoad) {
            // This hint can arrive before onCreateView, when the bound views are still null, so
            // setup waits for onCreateView or a later hint.
            if (unbinder == null) return;
            isFirstLoad = false;
            initViewPager();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
        isFirstLoad = true;
    }

    private void initViewPager() {
        TabLayoutUtils.setIndicator(mTabLayout, 16, 16);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        String[] stringArray = getResources().getStringArray(R.array.message_tab_title);

        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow the order of the title array; any position past 1 falls back to
            // MessageRecordFragment.
            switch (position) {
                case 0:
                    return new MessageRecordFragment();
                case 1:
                    return new VideoRecordFragment();
            }
            return new MessageRecordFragment();
        }

        @Override
        public int getCount() {
            // The tab count comes from the title array, so its length decides how many pages
            // getItem is asked for.
            return stringArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringArray[position];
        }
    }
}
