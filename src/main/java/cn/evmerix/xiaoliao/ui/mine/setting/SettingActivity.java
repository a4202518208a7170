/*
 * Shows the settings screen: a feedback entry, the cache size with a clear action, and logout.
 * onCreate binds the views, sets up the header and shows the current cache size from CacheUtil.
 * One click handler switches on the view id to open AdverseActivity, to clear the cache and
 * refresh the size, or to confirm and log out through LogoutUtils with the shared
 * UserProfilesRepository, which onDestroy releases.
 */
package cn.evmerix.xiaoliao.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.dialog.BaseNiceDialog;
import cn.evmerix.xiaoliao.dialog.NiceAlertDialog;
import cn.evmerix.xiaoliao.utils.CacheUtil;
import cn.evmerix.xiaoliao.utils.LogoutUtils;

/**
 * 设置中心
 */
public class SettingActivity extends BaseHeadActivity {
    @BindView(R.id.adverse)
    RelativeLayout mAdverse;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.clear_cache)
    RelativeLayout mClearCache;
    @BindView(R.id.quit_login)
    Button mQuitLogin;
    @BindView(R.id.cache_size)
    TextView mCacheSize;
    /**
     * Handed to LogoutUtils.logout and released in onDestroy; created with the activity so it
     * exists before any click.
     */
    private UserProfilesRepository mUserProfilesRepository=new UserProfilesRepository();

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initHead();
        initCacheInfo();
    }

    private void initCacheInfo() {
        // Called again after clearing so the label shows the new size.
        mCacheSize.setText(culCache());
    }

    private String culCache() {
        return CacheUtil.getInstance().getCacheSize(this);
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.finish();
            }
        });
        getBaseHeadView().showTitle("设置中心");
    }

    /**
     * All three views reach this one method, and the view id chooses the action.
     */
    @OnClick({R.id.adverse, R.id.quit_login,R.id.clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adverse:
                AdverseActivity.start(this);
                break;
            case R.id.quit_login:
                // Logout happens only from the right button of this confirmation dialog; the left
                // button just dismisses it.
                new NiceAlertDialog().init()
                        .setTitle("提示")
                        .setContent("你确定要退出登录么？")
                        .setLeftButton("取消", new NiceAlertDialog.LeftListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                dialog.dismiss();
                            }
                        }).setRightButton("退出", new NiceAlertDialog.RightListener() {
                    @Override
                    public void onListener(BaseNiceDialog dialog) {
                        // runOnUiThread posts the logout to the main thread, or runs it at once if
                        // already there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogoutUtils.logout(SettingActivity.this,mUserProfilesRepository);
                            }
                        });
                    }
                }).show(getSupportFragmentManager());
                break;
            case R.id.clear_cache:
                // Clearing is skipped when the label equals Formatter's text for zero bytes, so
                // this check relies on CacheUtil formatting sizes the same way.
                if (!mCacheSize.getText().equals(Formatter.formatFileSize(this, 0))) {
                    CacheUtil.getInstance().clearImageAllCache(this);

                    initCacheInfo();

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repository after the activity's own teardown.
        mUserProfilesRepository.onDestroy();

    }
}
