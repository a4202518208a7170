/*
 * Retrofit service to read and post barrage messages. Reads take a free-form query map; posting
 * sends a BarragePostBean body and returns a BarrageBean. getInstance builds the service on first
 * use and reuses it.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.barrage.BarrageBean;
import cn.evmerix.data.data.bean.barrage.postBean.BarragePostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Barrage (danmaku) messages of a video show or a host profile.
 */
public class BarrageApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {
        /**
         * Query: type (VideoShow | HostProfile), targetId, userId.
         */
        @GET("logic-communicate/communicate:barrages")
        Call<ApiResponseListBean<BarrageBean>> getBarrages(@QueryMap Map<String, String> params);

        /**
         * Uses the same path as the read; only the POST method and the body tell the two apart.
         */
        @POST("logic-communicate/communicate:barrages")
        Call<ApiResponseBean<BarrageBean>> sendBarrages(@Body BarragePostBean barragePostBean);
    }
}
