/*
 * Logs the current user out in two stages: it asks the server to mark the user offline, then, in
 * that request's completion callback, tears down the local session and opens the login-type
 * screen. All local steps run only inside onComplete, so the activity is finished later, after the
 * request ends, not when logout returns.
 */
package cn.evmerix.xiaoliao.utils;

import android.app.Activity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.event.LogoutEvent;
import cn.evmerix.xiaoliao.ui.mine.login.ChooseLoginTypeActivity;

/**
 * 退出登录：服务端置为离线，退出云信，清除本地用户数据，回到登录方式选择页。
 */
public class LogoutUtils {

    /**
     * The offline status is sent first, while the token is still stored; the local logout runs
     * when that request has finished, whether it succeeded or not.
     */
    public static void logout(final Activity activity, UserProfilesRepository userProfilesRepository) {
        userProfilesRepository.updateOnlineStatus(AccountRepository.getUser().id, false, new DataCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(UserProfileBean data) {
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
            }

            @Override
            public void onComplete() {
                // The IM service is logged out before the local login flag and user data are
                // cleared; LogoutEvent is then posted on the default EventBus for any subscribers.
                NIMClient.getService(AuthService.class).logout();
                AccountRepository.saveIsNIMLogin(false);
                AccountRepository.clearUseData();
                EventBus.getDefault().post(new LogoutEvent());
                ChooseLoginTypeActivity.start(activity);
                activity.finish();
            }
        });
    }
}
