/*
 * Wraps UserProfilesApi for reading and changing a user's profile settings. Each method obtains a
 * Call from the UserProfilesApi singleton, hands it to addApiCall from BaseRepository and enqueues
 * it with an ApiCallBack or ApiListCallBack. That wrapper forwards the parsed result to the
 * caller's callback. Single-object requests report through DataCallBack, and the paged boys list
 * reports through DataListCallBack. Methods without a userId argument use the id of the user saved
 * in AccountRepository.
 */
package cn.evmerix.data.data.provider.profiles;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.profiles.UserFacadesBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.profiles.postBean.UserProfilePostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.UserProfilesApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import retrofit2.Call;

public class UserProfilesRepository extends BaseRepository {

    /**
     * This overload takes no id and looks up the saved user's own profile. It makes the same
     * request as the int overload with AccountRepository.getUser().id.
     */
    public void getUserProfilesByUserId(DataCallBack<UserProfileBean> mDataCallback) {
        Call<ApiResponseBean<UserProfileBean>> callProfiles = UserProfilesApi.getInstance().getUserProfilesByUserId(AccountRepository.getUser().id);
        addApiCall(callProfiles);
        callProfiles.enqueue(new ApiCallBack<UserProfileBean>(mDataCallback));
    }

    public void getUserProfilesByUserId(int userId, DataCallBack<UserProfileBean> mDataCallback) {
        Call<ApiResponseBean<UserProfileBean>> callProfiles = UserProfilesApi.getInstance().getUserProfilesByUserId(userId);
        addApiCall(callProfiles);
        callProfiles.enqueue(new ApiCallBack<UserProfileBean>(mDataCallback));
    }

    /**
     * userProfilePostBean is handed to the API as the request payload, and the reply reaches the
     * callback as a UserProfileBean.
     */
    public void editUserProfiles(final int userId, UserProfilePostBean userProfilePostBean, final DataCallBack<UserProfileBean> mDataCallback) {
        Call<ApiResponseBean<UserProfileBean>> call = UserProfilesApi.getInstance().updateUserProfiles(userId, userProfilePostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<UserProfileBean>(mDataCallback));
    }

    //开启关闭消息提醒
    public void updateUserChatStatus(int userId, boolean chatStatus, DataCallBack<UserProfileBean> mDataCallback) {
        // Each status setter below takes the target user id and one boolean, and each reports back
        // a UserProfileBean. They differ only in which UserProfilesApi method they call.
        Call<ApiResponseBean<UserProfileBean>> call = UserProfilesApi.getInstance().updateUserChatStatus(userId, chatStatus);
        addApiCall(call);
        call.enqueue(new ApiCallBack<UserProfileBean>(mDataCallback));
    }

    //设置如视频勿扰模式
    public void updateDisturbStatus(int userId, boolean disturbStatus, DataCallBack<UserProfileBean> mDataCallback) {
        // disturbStatus is forwarded as given. The method sets no local state, so any profile
        // cached in AccountRepository stays as it was until it is saved again.
        Call<ApiResponseBean<UserProfileBean>> call = UserProfilesApi.getInstance().updateDisturbStatus(userId, disturbStatus);
        addApiCall(call);
        call.enqueue(new ApiCallBack<UserProfileBean>(mDataCallback));
    }

    //设置在线状态
    public void updateOnlineStatus(int userId, boolean onlineStatus, DataCallBack<UserProfileBean> mDataCallback) {
        // onlineStatus is passed to the API unchanged, with no inversion here.
        Call<ApiResponseBean<UserProfileBean>> call = UserProfilesApi.getInstance().updateOnlineStatus(userId, onlineStatus);
        addApiCall(call);
        call.enqueue(new ApiCallBack<UserProfileBean>(mDataCallback));
    }

    //设置个性化消息提醒
    public void updateRobotStatus(int userId, boolean robotStatus, DataCallBack<UserProfileBean> mDataCallback) {
        // robotStatus is passed to the API unchanged.
        Call<ApiResponseBean<UserProfileBean>> call = UserProfilesApi.getInstance().updateRobotStatus(userId, robotStatus);
        addApiCall(call);
        call.enqueue(new ApiCallBack<UserProfileBean>(mDataCallback));
    }

    //获取搭讪男孩列表
    public void getBoys(int pageNo, int pageSize, int type, DataListCallBack<UserProfileBean> mDataCallback) {
        // type is sent next to the page and size.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addPage(pageNo)
                .addSize(pageSize)
                .addParam("type", type)
                .build();
        // pageNo, pageSize and type all go in one query map, and the reply for that page reaches
        // the DataListCallBack as a list.
        Call<ApiResponseListBean<UserProfileBean>> call = UserProfilesApi.getInstance().getBoys(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<UserProfileBean>(mDataCallback));
    }

    //获取个人中心数据
    public void getUserFacades(DataCallBack<UserFacadesBean> mDataCallback) {
        // Uses the saved user's id, so it reflects whoever is stored in AccountRepository at call
        // time.
        Call<ApiResponseBean<UserFacadesBean>> callBeanCall = UserProfilesApi.getInstance().getUserFacades(AccountRepository.getUser().id);
        addApiCall(callBeanCall);
        callBeanCall.enqueue(new ApiCallBack<UserFacadesBean>(mDataCallback));
    }
}
