/*
 * Reloads the logged-in user's profile on the IntentService worker thread. start() queues an
 * intent, and onHandleIntent makes a blocking Retrofit request by user id. It hands the response
 * or the exception to an ApiCallBack that wraps a DataCallBack. Only a non-null profile from
 * onSuccess is saved to AccountRepository and triggers UserProfileInfoLoadSuccessEvent on the
 * default EventBus.
 */
package cn.evmerix.xiaoliao.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.UserProfilesApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.xiaoliao.event.UserProfileInfoLoadSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reloads the logged-in user's profile (location, hometown, status...) and stores it locally.
 */
public class UserProfileInfoLoadIntentService extends IntentService {

    /**
     * Each call queues another intent, and IntentService handles them one after another, so
     * repeated starts make repeated requests.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, UserProfileInfoLoadIntentService.class));
    }

    public UserProfileInfoLoadIntentService() {
        super("UserProfileInfoLoadIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // When no user is logged in, the intent is dropped without any request.
        if (AccountRepository.isLogin()) {
            Call<ApiResponseBean<UserProfileBean>> call = UserProfilesApi.getInstance()
                    .getUserProfilesByUserId(AccountRepository.getUser().id);
            ApiCallBack callBack = new ApiCallBack<>(new DataCallBack<UserProfileBean>() {
                @Override
                public void onSuccess(UserProfileBean userProfileBean) {
                    // Only a non-null profile replaces the stored one and raises the event.
                    if (userProfileBean != null) {
                        AccountRepository.saveUserProfiles(userProfileBean);
                        EventBus.getDefault().post(new UserProfileInfoLoadSuccessEvent());
                    }
                }

                // Errors and completion do nothing, so a failed load keeps the stored profile and
                // posts no event.
                @Override
                public void onError(ApiErrorBean error) {
                }

                @Override
                public void onComplete() {
                }
            });
            // A blocking call on the worker thread, fed into the same ApiCallBack an async call
            // would use.
            try {
                Response<ApiResponseBean<UserProfileBean>> response = call.execute();
                // A null response skips the callback, so nothing is saved or posted.
                if (response != null) {
                    callBack.onResponse(call, response);
                }
            } catch (Exception e) {
                // Failures from execute() are printed and reported through onFailure, and no retry
                // follows.
                e.printStackTrace();
                callBack.onFailure(call, e);
            }
        }
    }
}
