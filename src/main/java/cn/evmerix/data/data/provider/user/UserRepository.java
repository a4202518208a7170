/*
 * Wraps the UserApi account endpoints: lookups by phone, user name or id, registration, password
 * reset and change, profile edits, invite-code binding, the checkLoginByWX and checkDistCode
 * checks, and a role-filtered user list. Each method builds a Retrofit Call and hands it to
 * addApiCall from BaseRepository. It then enqueues the call with an ApiCallBack or ApiListCallBack
 * that wraps the caller's callback, so results arrive asynchronously. The two login methods chain
 * two requests: first a user lookup, whose result is stored through AccountRepository.saveUser,
 * then a token request through the given TokenRepository. Any password a request carries is passed
 * through MD5Util.md5 first.
 */
package cn.evmerix.data.data.provider.user;

import cn.evmerix.base.util.MD5Util;
import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.host.DistUserInfoBean;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.InvitesCodeBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.UserSimpleBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.WXLoginBean;
import cn.evmerix.data.data.bean.user.postBean.BindInvitesCodePostBean;
import cn.evmerix.data.data.bean.user.postBean.ChangePasswordPostBean;
import cn.evmerix.data.data.bean.user.postBean.RegisterUserPostBean;
import cn.evmerix.data.data.bean.user.postBean.ResetPasswordPostBean;
import cn.evmerix.data.data.bean.user.postBean.SendVerifyCodePostBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.bean.user.postBean.WXLoginPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class UserRepository extends BaseRepository {

    /**
     * Looks the user up by phone first, because the token request needs the account's userName
     * rather than the phone number. The password is transformed once here and kept for the second
     * request. If the lookup yields no bean, or a bean without a userName, the caller gets an
     * error instead of a token.
     */
    public void loginByPhone(String phone, String password, TokenRepository mTokenRepository, DataCallBack<AccessTokenBean> callBack) {
        final String md5Password = MD5Util.md5(password);
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().getSimpleUserByPhone(phone, "withRoles");
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                // saveUser runs before getToken is called, so the looked-up user is already stored
                // when the token request starts.
                if (bean != null && bean.userName != null) {
                    AccountRepository.saveUser(bean);
                    mTokenRepository.getToken(bean.userName, md5Password, callBack);
                } else {
                    // A lookup that succeeds but returns no usable user becomes an error built
                    // from a fixed message, so callBack's onSuccess only ever receives a token.
                    callBack.onError(ApiErrorBean.create("用户不存在"));
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                // Lookup failures go straight to callBack, which gets the same error bean the API
                // produced.
                callBack.onError(bean);
            }

            // This inner onComplete does nothing, so on the success path the caller hears about
            // completion only through what getToken does with callBack.
            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Follows the same two-step flow as loginByPhone, but looks the user up by user name with the
     * "withRole" projection. md5Password goes to getToken unchanged, so callers must pass it
     * already transformed.
     */
    public void loginByWX(String username, String md5Password, TokenRepository mTokenRepository, DataCallBack<AccessTokenBean> callBack) {
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().getSimpleUserByUsername(username, "withRole");
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                if (bean != null && bean.userName != null) {
                    AccountRepository.saveUser(bean);
                    mTokenRepository.getToken(bean.userName, md5Password, callBack);
                } else {
                    callBack.onError(ApiErrorBean.create("用户不存在"));
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                callBack.onError(bean);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Sends the "withRoles" projection, while the user-name lookups below send "withRole".
     */
    public void getSimpleUserByPhone(String phone, DataCallBack<UserBean> back) {
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().getSimpleUserByPhone(phone, "withRoles");
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * Sends the same request as getUserByUserName(String, ...); only the callback's type differs.
     */
    public void getSimpleUserByUserName(String userName, DataCallBack<UserSimpleBean> back) {
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().getSimpleUserByUsername(userName, "withRole");
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void getUserByUserName(String userName, DataCallBack<UserBean> back) {
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().getSimpleUserByUsername(userName, "withRole");
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * Calls UserApi.getUserByPhone, not the getSimpleUserByPhone endpoint used by loginByPhone and
     * getSimpleUserByPhone.
     */
    public void getUserByPhone(String phone, DataCallBack<UserBean> back) {
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().getUserByPhone(phone, "withRoles");
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * Fetches several users in one request by joining their names into a single comma-separated
     * argument.
     */
    public void getUserByUserName(List<String> list, DataListCallBack<UserBean> back) {
        // Example: ["a", "b", "c"] builds "a," then "a,b," and then "a,b,c", with no trailing
        // comma. An empty list sends "", and a null list throws on list.size().
        String userNames = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                userNames += list.get(i);
            } else {
                userNames += list.get(i) + ",";
            }
        }
        Call<ApiResponseListBean<UserBean>> call = UserApi.getInstance().getUserByUserName(userNames);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(back));
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号码
     * @param back
     */
    public void sendVerifyCodePostBean(String phone, DataCallBack<VerifyCodeBean> back) {
        Call<ApiResponseBean<VerifyCodeBean>> call = UserApi.getInstance().sendVerifyCodePostBean(new SendVerifyCodePostBean(phone));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 注册用户
     *
     * @param phone
     * @param password
     * @param code
     * @param inviteCode
     * @param bean
     * @param back
     */
    public void register(String phone, String password, String code, String inviteCode, VerifyCodeBean bean, DataCallBack<UserBean> back) {
        // Only the password is transformed; phone, code, inviteCode and the VerifyCodeBean from
        // sendVerifyCodePostBean are sent as given.
        String md5Password = MD5Util.md5(password);
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().registerUser(new RegisterUserPostBean(phone, md5Password, code, inviteCode, bean));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 获取用户详情
     *
     * @param userId 用户id
     * @param back
     */
    public void getUser(int userId, DataCallBack<UserBean> back) {
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().getUser(userId, "withRole");
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 编辑用户信息
     *
     * @param back
     */
    public void editUserInfo(UserInfoEditPostBean bean, DataCallBack<UserBean> back) {
        // Takes the id from the user stored in AccountRepository, so a user must have been saved
        // first, as the login methods do.
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().editUserInfo(AccountRepository.getUser().id, bean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 忘记密码。重置密码
     *
     * @param newPassword
     * @param code
     * @param verifyCodeBean
     * @param back
     */
    public void resetPassword(String newPassword, String code, VerifyCodeBean verifyCodeBean, DataCallBack<UserBean> back) {
        // Overwrites the parameter, so only the transformed value reaches ResetPasswordPostBean.
        newPassword = MD5Util.md5(newPassword);
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().resetPassword(new ResetPasswordPostBean(newPassword, code, verifyCodeBean));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 更改密码
     *
     * @param userId
     * @param oldPassword
     * @param newPassword
     * @param back
     */
    public void resetPassword(int userId, String oldPassword, String newPassword, DataCallBack<UserBean> back) {
        // Both passwords are transformed the same way as in register. The target user comes from
        // userId here rather than from AccountRepository.
        String oldPasswordMd5 = MD5Util.md5(oldPassword);
        String newPasswordMd5 = MD5Util.md5(newPassword);
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().changePassword(userId, new ChangePasswordPostBean(oldPasswordMd5, newPasswordMd5));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 绑定邀请码
     *
     * @param bean
     * @param back
     */
    public void bindInviteCode(BindInvitesCodePostBean bean, DataCallBack<InvitesCodeBean> back) {
        Call<ApiResponseBean<InvitesCodeBean>> call = UserApi.getInstance().bindInviteCode(bean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 替换绑定邀请码
     *
     * @param bean
     * @param back
     */
    public void replaceInviteCodeBind(BindInvitesCodePostBean bean, DataCallBack<InvitesCodeBean> back) {
        // Takes the same BindInvitesCodePostBean as bindInviteCode; only the endpoint differs.
        Call<ApiResponseBean<InvitesCodeBean>> call = UserApi.getInstance().replaceInviteCodeBind(bean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void checkLoginByWX(WXLoginPostBean bean, DataCallBack<WXLoginBean> back) {
        Call<ApiResponseBean<WXLoginBean>> call = UserApi.getInstance().checkLoginByWX(bean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void checkDistCode(String distCode, DataCallBack<DistUserInfoBean> back) {
        Call<ApiResponseBean<DistUserInfoBean>> call = UserApi.getInstance().checkDistCode(distCode);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void getCustom(DataListCallBack<UserBean> back) {
        // The role filter is fixed at "ROLE_CUSTOM", so callers cannot choose another role. The
        // results use the "withRole" projection.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addParam("roleName", "ROLE_CUSTOM")
                .addParam("projection", "withRole")
                .build();
        Call<ApiResponseListBean<UserBean>> call = UserApi.getInstance().getCustom(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(back));
    }

}
