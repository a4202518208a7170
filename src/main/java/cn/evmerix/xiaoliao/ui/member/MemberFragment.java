/*
 * Hosts a two-page ranking screen: a TabLayout over a ViewPager that shows the AnthorFragment and
 * RichFragment instances this fragment owns, plus a sort CheckBox that opens a popup for choosing
 * the ranking period. Setup waits until the views are bound and the fragment is visible, then runs
 * initViewPager, initPopupWindows and initListener in that order. Picking a popup item passes the
 * same rtype value to both child fragments (1 for week_rank, 0 for day_rank), relabels the
 * CheckBox and dismisses the popup, and dismissal in turn unchecks the CheckBox. onDestroyView
 * tears this down and re-arms setup for the next view.
 */
package cn.evmerix.xiaoliao.ui.member;

import android.graphics.drawable.ColorDrawable;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.ui.member.child.AnthorFragment;
import cn.evmerix.xiaoliao.ui.member.child.RichFragment;
import cn.evmerix.xiaoliao.utils.TabLayoutUtils;

public class MemberFragment extends BaseHeadFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.ll)
    RelativeLayout mLl;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.sort)
    CheckBox mSort;
    Unbinder unbinder;
    private PopupWindow mPopupWindow;
    /**
     * Both child fragments are created once per MemberFragment instance and survive view
     * recreation; the adapter's getItem returns these same objects, which is what lets the popup
     * call changRtype on them directly.
     */
    private AnthorFragment mAnthorFragment = new AnthorFragment();
    private RichFragment mRichFragment = new RichFragment();

    /**
     * Setup runs once per view, on the first visible hint that arrives after binding (or at binding
     * when the fragment is already visible); later visibility changes do nothing here.
     */
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_member, container, false));
        unbinder = ButterKnife.bind(this, view);
        // A view made while the tab is already visible gets no later hint, so it is set up here.
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Views are only ready once ButterKnife has bound them
        if (isVisibleToUser && isFirstLoad && unbinder != null) {
            isFirstLoad = false;
            initViewPager();
            // initPopupWindows has to run before initListener, which attaches a dismiss listener
            // to mPopupWindow and would otherwise find it null.
            initPopupWindows();
            initListener();
        }
    }

    private void initViewPager() {
        TabLayoutUtils.setIndicator(mTabLayout, 16, 16);
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager reads the adapter already set on the pager, so each tab's text comes
        // from getPageTitle, that is from the member_tab_title array.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initPopupWindows() {
        View inflate = View.inflate(getActivity(), R.layout.popup, null);
        // Clears every compound drawable on the sort CheckBox, leaving only its text.
        mSort.setCompoundDrawables(null, null, null, null);
        // The trailing true makes the popup focusable; width and height are 128 and 110 passed
        // through CommonUtil.convertDpToPixel for the current activity, and the (int) cast drops
        // any fraction of the converted value.
        mPopupWindow = new PopupWindow(
                inflate,
                (int) CommonUtil.convertDpToPixel(128, getActivity()),
                (int) CommonUtil.convertDpToPixel(110, getActivity()),
                true);
        inflate.findViewById(R.id.week_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists get the same rtype, and each one reloads inside changRtype, so the
                // two tabs show the same period after a pick.
                mAnthorFragment.changRtype(1);
                mRichFragment.changRtype(1);
                mSort.setText("周榜");
                mPopupWindow.dismiss();
            }
        });
        inflate.findViewById(R.id.day_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnthorFragment.changRtype(0);
                mRichFragment.changRtype(0);
                mSort.setText("日榜");
                mPopupWindow.dismiss();
            }
        });
        // Touches outside the popup dismiss it, which fires the dismiss listener from initListener
        // and unchecks mSort; the ColorDrawable below is fully transparent, so the background
        // draws nothing.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initListener() {
        mSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition opens the popup below mSort; the setChecked(false)
                // done on dismissal re-enters this listener with isChecked false and is ignored.
                if (isChecked) {
                    mPopupWindow.showAsDropDown(mSort);
                }
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resetting the check state lets the next tap check mSort again and reopen the
                // popup; without it the box would stay checked and the next tap would only uncheck
                // it.
                mSort.setChecked(false);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed while mSort is still bound, since the dismiss listener unchecks it.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        unbinder.unbind();
        // The next view is set up again once it is bound.
        unbinder = null;
        isFirstLoad = true;
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are read from resources when the adapter is built in initViewPager; getResources
         * needs the fragment attached, which holds because setup only runs after binding.
         */
        private String[] stringArray = getResources().getStringArray(R.array.member_tab_title);

        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 maps to mAnthorFragment and 1 to mRichFragment; any other position also
         * returns mAnthorFragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = mAnthorFragment;
                    break;
                case 1:
                    fragment = mRichFragment;
                    break;
                default:
                    fragment = mAnthorFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count and titles both come from member_tab_title, so getCount and getPageTitle
            // agree for positions 0 to length minus 1.
            return stringArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringArray[position];
        }
    }

}
