/*
 * Refreshes the logged-in user's record in the background. When AccountRepository reports a login,
 * it fetches the user by stored user name with a synchronous Retrofit call on the service's worker
 * thread. The reply goes through the same ApiCallBack/DataCallBack path an enqueued call would
 * use. A non-null user is saved and announced with UserInfoLoadSuccessEvent.
 */
package cn.evmerix.xiaoliao.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.xiaoliao.event.UserInfoLoadSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class UserInfoLoadIntentService extends IntentService {

    public static void start(Context context){
        context.startService(new Intent(context,UserInfoLoadIntentService.class));
    }

    public UserInfoLoadIntentService() {
        super("UserInfoLoadIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (AccountRepository.isLogin()) {
            UserApi.Service userApi = UserApi.getInstance();
            // Looks up the user by the stored user name, passing the literal "withRole" as the
            // second argument.
            Call<ApiResponseBean<UserBean>> simpleUserByUsername = userApi.getSimpleUserByUsername(AccountRepository.getUser().userName, "withRole");
            ApiCallBack callBack = new ApiCallBack<>(new DataCallBack<UserBean>(){
                @Override
                public void onSuccess(UserBean userBean) {
                    // A null user in the reply is skipped, so the stored user is never overwritten
                    // with null.
                    if (userBean != null) {
                        AccountRepository.saveUser(userBean);
                        EventBus.getDefault().post(new UserInfoLoadSuccessEvent());
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(ApiErrorBean error) {

                }
            });
            try {
                // execute() blocks this worker thread, so the whole exchange completes before
                // onHandleIntent returns and the service can stop.
                Response<ApiResponseBean<UserBean>> response = simpleUserByUsername.execute();
                if (response != null) {
                    // Passes the response to ApiCallBack by hand, so the reply is unpacked the
                    // same way as for an enqueued call.
                    callBack.onResponse(simpleUserByUsername, response);
                }
            }catch (Exception e) {
                e.printStackTrace();
                // Any exception, from the network or from the callbacks above, is passed to
                // onFailure as if the transport had failed.
                callBack.onFailure(simpleUserByUsername, e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
