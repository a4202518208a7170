/*
 * Main screen: five tab fragments in a pager that a radio group drives. onCreate sends anyone
 * without a logged-in user to the login type screen and stops there. Otherwise it binds views,
 * registers for EventBus events, loads the call fee config, marks the user online and starts the
 * background load services. The subscribers forward chat, online and robot status changes for the
 * current user to the profile repository, refresh the message tab's red dot and close the screen
 * on logout. onDestroy unregisters and releases both repositories.
 */
package cn.evmerix.xiaoliao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseActivity;
import cn.evmerix.base.view.CustomViewPager;
import cn.evmerix.data.data.bean.host.HostConfigBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.event.ChangeChatStatus;
import cn.evmerix.xiaoliao.event.ChangeOnlineStatus;
import cn.evmerix.xiaoliao.event.ChangeRobotStatus;
import cn.evmerix.xiaoliao.event.LogoutEvent;
import cn.evmerix.xiaoliao.service.AccountInfoIntentService;
import cn.evmerix.xiaoliao.service.DownloadGifResourceIntentService;
import cn.evmerix.xiaoliao.service.UpLoadLocationIntentService;
import cn.evmerix.xiaoliao.service.UserInfoLoadIntentService;
import cn.evmerix.xiaoliao.service.UserProfileInfoLoadIntentService;
import cn.evmerix.xiaoliao.ui.index.IndexFragment;
import cn.evmerix.xiaoliao.ui.member.MemberFragment;
import cn.evmerix.xiaoliao.ui.message.MessageFragment;
import cn.evmerix.xiaoliao.ui.mine.MineFragment;
import cn.evmerix.xiaoliao.ui.mine.login.ChooseLoginTypeActivity;
import cn.evmerix.xiaoliao.ui.video.VideoFragment;
import cn.evmerix.xiaoliao.view.RedPointRadioButton;

import com.netease.nim.uikit.bean.MainRedDotEven;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、视频秀、排行、消息、我的 五个标签页。未登录时转到登录方式选择页。
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.main_view_pager)
    CustomViewPager mMainViewPager;
    @BindView(R.id.main_tab1)
    RedPointRadioButton mMainTab1;
    @BindView(R.id.main_tab2)
    RedPointRadioButton mMainTab2;
    @BindView(R.id.main_tab3)
    RedPointRadioButton mMainTab3;
    @BindView(R.id.main_tab4)
    RedPointRadioButton mMainTab4;
    @BindView(R.id.main_tab5)
    RedPointRadioButton mMainTab5;
    @BindView(R.id.main_tab_radio_group)
    RadioGroup mMainTabRadioGroup;

    private HostRepository mHostRepository = new HostRepository();
    private UserProfilesRepository mUserProfilesRepository = new UserProfilesRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks matter because every status handler below reads
        // AccountRepository.getUser().id. Returning here skips setContentView, view binding and
        // EventBus registration, so the rest of the class may assume a user and bound views.
        if (!AccountRepository.isLogin() || AccountRepository.getUser() == null) {
            ChooseLoginTypeActivity.start(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViewPager();
        loadHostConfig();
        // Called directly rather than posted, so the online flag is sent each time this screen is
        // created.
        updateStatus(new ChangeOnlineStatus(true));
        UpLoadLocationIntentService.start(this);
        DownloadGifResourceIntentService.start(this);
        UserInfoLoadIntentService.start(this);
        UserProfileInfoLoadIntentService.start(this);
        AccountInfoIntentService.start(this);
    }

    private void initViewPager() {
        final RedPointRadioButton[] tabs = {mMainTab1, mMainTab2, mMainTab3, mMainTab4, mMainTab5};
        // A limit of 4 with five tabs keeps every other page alive, so switching tabs does not
        // rebuild their fragments.
        mMainViewPager.setOffscreenPageLimit(tabs.length - 1);
        mMainViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mMainTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index in tabs is the pager position. Checking main_tab4 shows position 3,
                // the MessageFragment. Passing false switches pages without the scroll animation.
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i].getId() == checkedId) {
                        mMainViewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        // Checking the first tab goes through the group's listener, which selects page 0.
        mMainTab1.setChecked(true);
    }

    /**
     * 通话费用配置：快速匹配、主播详情、视频通话计费和VIP视频都从AccountRepository读取。
     */
    private void loadHostConfig() {
        mHostRepository.getHostCofig(new DataCallBack<HostConfigBean>() {
            @Override
            public void onSuccess(HostConfigBean data) {
                // onError and onComplete do nothing, so a failed load stores nothing and readers
                // see whatever AccountRepository already held.
                AccountRepository.setFreeConfig(data);
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDot(MainRedDotEven event) {
        // The event carries no data. The badge is recomputed from the NIM SDK's total unread count
        // and shows only when that count is above zero.
        mMainTab4.setShowRedPoint(NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatStatus(ChangeChatStatus event) {
        // getUser() is not null-checked here. It relies on onCreate having refused to start
        // without a user.
        mUserProfilesRepository.updateUserChatStatus(AccountRepository.getUser().id, event.isChatStatus(), emptyCallBack());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStatus(ChangeOnlineStatus event) {
        mUserProfilesRepository.updateOnlineStatus(AccountRepository.getUser().id, event.isOnlineStatus(), emptyCallBack());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotStatus(ChangeRobotStatus event) {
        mUserProfilesRepository.updateRobotStatus(AccountRepository.getUser().id, event.isRobotStatus(), emptyCallBack());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        finish();
    }

    /**
     * Status updates are fire-and-forget: the returned profile and any error are both dropped.
     */
    private DataCallBack<UserProfileBean> emptyCallBack() {
        return new DataCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(UserProfileBean data) {
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is needed because onCreate returns before registering when no user is logged
        // in.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Both repositories belong to this activity and are released together with it.
        mHostRepository.onDestroy();
        mUserProfilesRepository.onDestroy();
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {
        private MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow the tab order in initViewPager. Any position past 3 falls to
            // MineFragment.
            switch (position) {
                case 0:
                    return new IndexFragment();
                case 1:
                    return new VideoFragment();
                case 2:
                    return new MemberFragment();
                case 3:
                    return new MessageFragment();
                default:
                    return new MineFragment();
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs in initViewPager, or some tabs would point at missing
            // pages.
            return 5;
        }
    }
}
