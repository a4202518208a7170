/*
 * Retrofit service with one POST that submits a FeedBackPostBean and returns a FeedbackBean;
 * getInstance builds it from ApiBuild's Retrofit once and reuses it.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.feeback.FeedbackBean;
import cn.evmerix.data.data.bean.feeback.postBean.FeedBackPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Feedback and reports (video, host).
 */
public class FeedbackApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {
        /**
         * Relative path, resolved against the base URL of ApiBuild's Retrofit.
         */
        @POST("logic-general/general:feedbacks")
        Call<ApiResponseBean<FeedbackBean>> feedback(@Body FeedBackPostBean feedBackPostBean);
    }
}
