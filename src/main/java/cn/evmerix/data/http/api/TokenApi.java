package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * OAuth token. The URL ends with "oauth/token", so the interceptor sends client credentials
 * (Basic) instead of a bearer token.
 */
public class TokenApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {
        /**
         * grantType "password"; password is the MD5 hex of the plain password (or the WX weak
         * password as is).
         */
        @FormUrlEncoded
        @POST("logic-user/oauth/token")
        Call<ApiResponseBean<AccessTokenBean>> getToken(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password);
    }
}
