/*
 * Declares the user profile endpoints, with one proxy created lazily from ApiBuild.getRetrofit.
 * The endpoints create, update and look up profiles, list boys, fetch facades and flip status
 * flags. Creating and updating share UserProfilePostBean: creation is a POST without an id, and an
 * update is a PATCH with one.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.profiles.UserFacadesBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.profiles.postBean.UserProfilePostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class UserProfilesApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null)
            instance = ApiBuild.getRetrofit().create(Service.class);
        return instance;
    }

    public interface Service {
        @PATCH("face-live-user-profile/user:profiles/{id}")
        Call<ApiResponseBean<UserProfileBean>> updateUserProfiles(@Path(value = "id") int id, @Body UserProfilePostBean userProfilePostBean);

        @POST("face-live-user-profile/user:profiles")
        Call<ApiResponseBean<UserProfileBean>> pushUserProfiles(@Body UserProfilePostBean userProfilePostBean);

        /**
         * Keyed by user id through findByUserId, unlike updateUserProfiles, whose {id} sits
         * directly under user:profiles.
         */
        @GET("face-live-user-profile/user:profiles/findByUserId/{userId}")
        Call<ApiResponseBean<UserProfileBean>> getUserProfilesByUserId(@Path("userId") int userId);

        /**
         * Filtering or paging depends entirely on the keys the caller puts in the map, each sent
         * as a query parameter.
         */
        @GET("face-live-user-profile/user:profiles/getBoys")
        Call<ApiResponseListBean<UserProfileBean>> getBoys(@QueryMap Map<String,String> params);

        @GET("face-live-user-profile/user:facades/{userId}")
        Call<ApiResponseBean<UserFacadesBean>> getUserFacades(@Path("userId") int userId);

        /**
         * The four status setters carry all their data in the query string and declare no body;
         * the boolean is sent as text, so userId 5 with true gives ?userId=5&status=true.
         */
        @PATCH("face-live-user-profile/user:profiles/updateOnlineStatus")
        Call<ApiResponseBean<UserProfileBean>> updateOnlineStatus(@Query("userId") int userId, @Query("status") boolean status);

        @PATCH("face-live-user-profile/user:profiles/updateChatStatus")
        Call<ApiResponseBean<UserProfileBean>> updateUserChatStatus(@Query("userId") int userId, @Query("status") boolean status);

        @PATCH("face-live-user-profile/user:profiles/updateDisturbStatus")
        Call<ApiResponseBean<UserProfileBean>> updateDisturbStatus(@Query("userId") int userId, @Query("status") boolean status);

        @PATCH("face-live-user-profile/user:profiles/updateRobotStatus")
        Call<ApiResponseBean<UserProfileBean>> updateRobotStatus(@Query("userId") int userId, @Query("status") boolean status);
    }
}
