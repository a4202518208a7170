/*
 * Retrofit service for gifts: the enabled gift list, the day or week ranking, sending a gift,
 * gifts received by a host and streaming a gift file. All calls but download use paths under the
 * base URL; download takes an absolute URL. getInstance creates the service once and returns it
 * afterwards.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.data.data.bean.gift.GiftRecordBean;
import cn.evmerix.data.data.bean.gift.PostGiftBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Gift list, ranking, sending, received gifts and gift file download.
 */
public class GiftApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    /**
     * Map-based queries reject null keys or values when the request is built, so callers must
     * leave unused keys out.
     */
    public interface Service {
        /**
         * Query: page, size, type (0 anchors, 1 rich), rtype (1 week, 0 day).
         */
        @GET("face-live-gift/gift:records/rank")
        Call<ApiResponseListBean<GiftRecordBean>> getGiftRank(@QueryMap Map<String, String> params);

        /**
         * enabled goes out as the text true or false.
         */
        @GET("face-live-gift/gift:gifts")
        Call<ApiResponseListBean<GiftBean>> getGiftList(@Query("enabled") boolean enabled);

        /**
         * The body is PostGiftBean; the response is typed as a GiftBean.
         */
        @POST("face-live-gift/gift:records")
        Call<ApiResponseBean<GiftBean>> sendGift(@Body PostGiftBean postGiftBean);

        /**
         * fileUrl is absolute; the body is streamed, not buffered.
         */
        @Streaming
        @GET
        Call<ResponseBody> download(@Url String fileUrl);

        /**
         * Query: page, size, receiverId.
         */
        @GET("face-live-gift/gift:records/byReceiver")
        Call<ApiResponseListBean<GiftRecordBean>> getMyGiftsByHost(@QueryMap Map<String, String> params);
    }
}
