/*
 * Declares the account endpoints, and getInstance lazily builds one proxy for them from
 * ApiBuild.getRetrofit and reuses it. The endpoints cover registration, passwords, profile edits,
 * user lookups, invite codes, WeChat login and distribution-code checks. Every request passes
 * through that client's interceptor, so none of these methods sets its own Authorization header.
 * The header actually sent depends on the login state and the request URL.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.host.DistUserInfoBean;
import cn.evmerix.data.data.bean.user.InvitesCodeBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.WXLoginBean;
import cn.evmerix.data.data.bean.user.postBean.BindInvitesCodePostBean;
import cn.evmerix.data.data.bean.user.postBean.ChangePasswordPostBean;
import cn.evmerix.data.data.bean.user.postBean.RegisterUserPostBean;
import cn.evmerix.data.data.bean.user.postBean.ResetPasswordPostBean;
import cn.evmerix.data.data.bean.user.postBean.SendVerifyCodePostBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.bean.user.postBean.WXLoginPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class UserApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {
        /**
         * A password change targets a user id with PATCH, while resetPassword uses PUT with no id
         * in its path.
         */
        @PATCH("logic-user/user:users/{id}/password")
        Call<ApiResponseBean<UserBean>> changePassword(@Path(value = "id") int id, @Body ChangePasswordPostBean changePasswordPostBean);

        @PUT("logic-user/user:users/password")
        Call<ApiResponseBean<UserBean>> resetPassword(@Body ResetPasswordPostBean resetPasswordPostBean);

        @PATCH("logic-user/user:users/{id}")
        Call<ApiResponseBean<UserBean>> editUserInfo(@Path(value = "id") int userId, @Body UserInfoEditPostBean userInfoEditPostBean);

        @POST("logic-user/user:users/")
        Call<ApiResponseBean<UserBean>> registerUser(@Body RegisterUserPostBean params);

        @POST("logic-communicate/communicate:verify-code")
        Call<ApiResponseBean<VerifyCodeBean>> sendVerifyCodePostBean(@Body SendVerifyCodePostBean sendVerifyCodePostBean);

        @GET("logic-user/user:users/{id}")
        Call<ApiResponseBean<UserBean>> getUser(@Path(value = "id") int id, @Query("projection") String projection);

        /**
         * All names go into one inUserNames value, and the caller decides how they are joined.
         */
        @GET("logic-user/user:users/byUserNames")
        Call<ApiResponseListBean<UserBean>> getUserByUserName(@Query("inUserNames") String userNames);

        @GET("logic-user/user:users/mobile/")
        Call<ApiResponseBean<UserBean>> getUserByPhone(@Query("mobile") String phone, @Query("projection") String projection);

        @GET("logic-user/user:users/byUserName/")
        Call<ApiResponseBean<UserBean>> getSimpleUserByUsername(@Query("userName") String username, @Query("projection") String projection);

        /**
         * Sends the same request as getUserByPhone; only the projection string the caller passes
         * can make the results differ.
         */
        @GET("logic-user/user:users/mobile/")
        Call<ApiResponseBean<UserBean>> getSimpleUserByPhone(@Query("mobile") String phone, @Query("projection") String projection);

        @GET("logic-user/user:users/byRole")
        Call<ApiResponseListBean<UserBean>> getCustom(@QueryMap Map<String, String> params);

        /**
         * Binding and replacing share the path and the body type; PATCH binds a code, PUT replaces
         * an existing binding.
         */
        @PATCH("logic-user/user:invites")
        Call<ApiResponseBean<InvitesCodeBean>> bindInviteCode(@Body BindInvitesCodePostBean bindInvitesCodePostBean);

        @PUT("logic-user/user:invites")
        Call<ApiResponseBean<InvitesCodeBean>> replaceInviteCodeBind(@Body BindInvitesCodePostBean bindInvitesCodePostBean);

        /**
         * This URL does not end with oauth/token, so the interceptor sends the bearer token when
         * logged in and Basic client credentials otherwise.
         */
        @POST("logic-user/third:wx-oauth/login/byToken")
        Call<ApiResponseBean<WXLoginBean>> checkLoginByWX(@Body WXLoginPostBean params);

        /**
         * The invite code fills a path segment, which Retrofit percent-encodes by default.
         */
        @GET("logic-distribution/dist:users/findByInviteCode/{inviteCode}")
        Call<ApiResponseBean<DistUserInfoBean>> checkDistCode(@Path(value = "inviteCode")String inviteCode);
    }
}
