/*
 * Background job that refreshes the logged-in user's account info. It reads the current user from
 * AccountRepository, requests that user's account through AccountApi, and stores the result. It
 * then posts a QueryAccountSuccessEven on the default EventBus so listeners can reload. Nothing
 * happens when no user is stored, and errors are ignored.
 */
package cn.evmerix.xiaoliao.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.AccountApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.xiaoliao.event.QueryAccountSuccessEven;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AccountInfoIntentService extends IntentService {

    /**
     * Each call queues another run; IntentService handles queued intents one at a time.
     */
    public static void start(Context context){
        context.startService(new Intent(context, AccountInfoIntentService.class));
    }

    public AccountInfoIntentService() {
        super("AccountInfoIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // No stored user means no request is made and the run ends at once.
        UserBean user = AccountRepository.getUser();
        if (user != null) {
            // The request is enqueued, not executed, so onHandleIntent returns right away and the
            // reply arrives on Retrofit's callback thread after this run has finished.
            Call<ApiResponseBean<AccountBean>> accountInfo = AccountApi.getInstance().getAccountInfo(user.id);
            ApiCallBack callBack = new ApiCallBack<>(new DataCallBack<AccountBean>(){
                @Override
                public void onSuccess(AccountBean accountBean) {
                    // Saves before posting, so a subscriber that reads AccountRepository on the
                    // event sees the new data.
                    AccountRepository.saveAccountInfo(accountBean);
                    EventBus.getDefault().post(new QueryAccountSuccessEven());//查询Account成功
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(ApiErrorBean error) {

                }
            });
            accountInfo.enqueue(callBack);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
