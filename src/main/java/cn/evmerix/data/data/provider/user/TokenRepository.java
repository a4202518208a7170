/*
 * Requests an OAuth token with the password grant. Before telling the caller, it stores the access
 * token, refresh token and token type through AccountRepository. The caller's callback is wrapped
 * so the store happens first; errors and completion pass straight through.
 */
package cn.evmerix.data.data.provider.user;

import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.TokenApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.callBack.ApiCallBack;

import retrofit2.Call;

public class TokenRepository extends BaseRepository {

    /**
     * 获取token(密码模式),成功后保存token、refresh token和token类型
     *
     * @param userName    用户名
     * @param md5Password 密码的MD5(微信登录时为weakPassword)
     * @param callBack    回调
     */
    public void getToken(String userName, String md5Password, final DataCallBack<AccessTokenBean> callBack) {
        Call<ApiResponseBean<AccessTokenBean>> call = TokenApi.getInstance().getToken("password", userName, md5Password);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(new DataCallBack<AccessTokenBean>() {
            @Override
            public void onSuccess(AccessTokenBean data) {
                // A response with no body or no access_token counts as a failed login, so nothing
                // is saved and the caller gets an error instead.
                if (data == null || data.access_token == null) {
                    callBack.onError(ApiErrorBean.create("登录失败，请稍后重试"));
                    return;
                }
                // Saved before onSuccess so the caller can rely on the new token being in place.
                AccountRepository.saveToken(data.access_token);
                AccountRepository.saveRefreshToken(data.refresh_token);
                AccountRepository.saveTokenType(data.token_type);
                callBack.onSuccess(data);
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                callBack.onError(apiErrorBean);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }
}
