package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Video call sessions: records, start, end and per-tick deduction. Parameters travel as query
 * values; the requests have no body.
 */
public class LivesApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {
        /**
         * Query: page, size, hostId or userId, distinct.
         */
        @GET("face-live-host/live:lives")
        Call<ApiResponseListBean<LiveBean>> allVideoRecord(@QueryMap Map<String, String> params);

        /**
         * Query: userId, hostId.
         */
        @POST("face-live-host/live:lives/start")
        Call<ApiResponseBean<LiveBean>> startLive(@QueryMap Map<String, String> params);

        @PATCH("face-live-host/live:lives/end")
        Call<ApiResponseBean<LiveBean>> endLive(@QueryMap Map<String, String> params);

        @PATCH("face-live-host/live:lives/deduct")
        Call<ApiResponseBean<LiveBean>> deduct(@QueryMap Map<String, String> params);
    }
}
