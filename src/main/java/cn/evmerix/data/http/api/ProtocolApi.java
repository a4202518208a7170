/*
 * Retrofit service with a single parameterless GET for customer-service WeChat entries, created
 * once from ApiBuild's Retrofit by getInstance and then reused.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.protocol.WxBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Customer-service contact data.
 */
public class ProtocolApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {
        /**
         * The path is relative to the Retrofit base URL.
         */
        @GET("logic-general/general:wechats")
        Call<ApiResponseListBean<WxBean>> getWxInfo();
    }
}
