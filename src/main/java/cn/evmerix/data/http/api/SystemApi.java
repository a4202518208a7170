/*
 * Retrofit service for the version check; getInstance creates it from ApiBuild's Retrofit on first
 * use and reuses it.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.system.UpdateInfoBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * App version check. The caller builds the full URL (getUpdateUrl() +
 * "logic-general/app:versions/lastVersion").
 */
public class SystemApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {
        /**
         * Query: type, versionName, versionType.
         */
        @GET
        Call<ApiResponseBean<UpdateInfoBean>> getUpdateInfo(@Url String url, @QueryMap Map<String, String> params);
    }
}
