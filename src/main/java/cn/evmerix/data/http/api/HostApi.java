/*
 * Declares the host endpoints and builds one proxy for them lazily from ApiBuild.getRetrofit. The
 * endpoints cover listing, detail, search and quick matching, applications, follows, blocks and
 * host updates. Filters for list and search calls travel as query maps, with each entry sent as a
 * query parameter. Changes are sent as JSON bodies that Gson converts from the post beans.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.host.HostBlockBean;
import cn.evmerix.data.data.bean.host.HostConfigBean;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.host.postBean.EditHostPicBean;
import cn.evmerix.data.data.bean.host.postBean.HostApplyPostBean;
import cn.evmerix.data.data.bean.host.postBean.HostBlockPostBean;
import cn.evmerix.data.data.bean.host.postBean.HostFollowPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class HostApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null)
            instance = ApiBuild.getRetrofit().create(Service.class);
        return instance;
    }

    public interface Service {
        @GET("face-live-host/host:hosts")
        Call<ApiResponseListBean<HostBean>> getHosts(@QueryMap Map<String, String> filter);

        /**
         * The path id and the filter map combine, so id 7 with {page=1} requests
         * face-live-host/host:hosts/7?page=1.
         */
        @GET("face-live-host/host:hosts/{userProfiledId}")
        Call<ApiResponseBean<HostBean>> getHostDetail(@Path("userProfiledId") int userProfiledId, @QueryMap Map<String, String> filter);

        @GET("face-live-host/host:config")
        Call<ApiResponseBean<HostConfigBean>> getHostConfig();

        @POST("face-live-host/host:applies")
        Call<ApiResponseBean<HostBean>> hostApply(@Body HostApplyPostBean hostApplyPostBean);

        @POST("face-live-host/host:follows")
        Call<ApiResponseBean<HostFollowBean>> addFollow(@Body HostFollowPostBean hostFollowPostBean);

        @HTTP(method = "PATCH", path = "face-live-host/host:follows", hasBody = true)
        Call<ApiResponseBean<HostFollowBean>> deleteFollow(@Body HostFollowPostBean hostFollowPostBean);

        @GET("face-live-host/host:follows/followed")
        Call<ApiResponseListBean<HostFollowBean>> getFans(@QueryMap Map<String, String> filter);

        @GET("face-live-host/host:follows/following")
        Call<ApiResponseListBean<HostFollowBean>> getFocus(@QueryMap Map<String, String> filter);

        @POST("face-live-host/host:blocks")
        Call<ApiResponseBean<HostBlockBean>> addBlock(@Body HostBlockPostBean hostBlockPostBean);

        /**
         * Same pairing as follows: POST adds a block, while PATCH with the same bean on the same
         * path removes it.
         */
        @HTTP(method = "PATCH", path = "face-live-host/host:blocks", hasBody = true)
        Call<ApiResponseBean<HostBlockBean>> deleteBlock(@Body HostBlockPostBean hostBlockPostBean);

        @PATCH("face-live-host/host:hosts/{userProfileId}")
        Call<ApiResponseBean<HostBean>> updateHostPic(@Path("userProfileId") int userProfileId, @Body EditHostPicBean editHostPicBean);

        /**
         * Combines a path id with a userId query parameter and sends no body.
         */
        @PATCH("face-live-host/host:hosts/deduct/{userProfiledId}")
        Call<ApiResponseBean<HostBean>> caseMoney(@Path("userProfiledId") int userProfiledId, @Query("userId") int userId);

        @GET("face-live-host/host:applies/getRecentApply")
        Call<ApiResponseBean<HostBean>> getRecentApplyRecord(@Query(value = "userId") int userId);

        /**
         * Unlike search and getHosts, this returns a single host rather than a list wrapper.
         */
        @GET("face-live-host/host:hosts/getOne")
        Call<ApiResponseBean<HostBean>> quickMatch(@QueryMap Map<String, String> filter);

        @GET("face-live-host/host:hosts/app/search")
        Call<ApiResponseListBean<HostBean>> search(@QueryMap Map<String, String> filter);
    }
}
