/*
 * Declares the Retrofit endpoints for video shows and hands out one shared proxy of them.
 * getInstance builds the proxy from ApiBuild's Retrofit on first use and returns that same object
 * afterwards, so every caller shares one base URL and client. Single-object answers come wrapped
 * in ApiResponseBean and pages in ApiResponseListBean; ApiCallBack and ApiListCallBack unwrap
 * them.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.video.VideoLikeBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.bean.video.postBean.VideoShowLikePostBean;
import cn.evmerix.data.data.bean.video.postBean.VideoShowPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Video shows: feeds, a host's videos, detail, upload, delete and likes.
 */
public class VideoApi {
    /**
     * Cached proxy, null until the first getInstance call. It is public, so assigning it replaces
     * the proxy that every later caller gets.
     */
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {
        /**
         * Query: page, size, vipStatus, userId, versionType, versionName.
         */
        @GET("face-live-video/video:shows")
        Call<ApiResponseListBean<VideoShowBean>> getVideoShow(@QueryMap Map<String, String> params);

        /**
         * hostId is the host's user id. Query: page, size, clientUserId, versionType, versionName.
         */
        @GET("face-live-video/video:shows/byHost/{hostId}")
        Call<ApiResponseListBean<VideoShowBean>> getVideoShowByHostId(@Path("hostId") int hostId, @QueryMap Map<String, String> params);

        /**
         * Query: userId.
         */
        @GET("face-live-video/video:shows/{id}")
        Call<ApiResponseBean<VideoShowBean>> getSingleVideoShow(@Path("id") int id, @QueryMap Map<String, String> params);

        /**
         * Publishes a new video show, with the posted bean sent as the request body.
         */
        @POST("face-live-video/video:shows")
        Call<ApiResponseBean<VideoShowBean>> pushVideoShow(@Body VideoShowPostBean videoShowPostBean);

        /**
         * Deletes show id for userId, which is sent as the query parameter userId.
         */
        @DELETE("face-live-video/video:shows/{id}")
        Call<ApiResponseBean<VideoShowBean>> deleteVideoShow(@Path("id") int id, @Query("userId") int userId);

        /**
         * Likes a show with a POST to the same path that unlikeVideoShow sends its PATCH to.
         */
        @POST("face-live-video/video:likes")
        Call<ApiResponseBean<VideoLikeBean>> likeVideoShow(@Body VideoShowLikePostBean videoShowLikePostBean);

        /**
         * Liking and unliking differ only in method, as with follows.
         */
        @HTTP(method = "PATCH", path = "face-live-video/video:likes", hasBody = true)
        Call<ApiResponseBean<VideoLikeBean>> unlikeVideoShow(@Body VideoShowLikePostBean videoShowLikePostBean);
    }
}
