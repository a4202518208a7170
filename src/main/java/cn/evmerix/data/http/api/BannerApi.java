/*
 * Retrofit service with one paged ads query; getInstance creates it from ApiBuild's Retrofit on
 * first use and then returns the cached object.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.banner.BannerBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Advertising images (index banner).
 */
public class BannerApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    /**
     * Methods return unstarted Calls; BannerRepository enqueues them and tracks them for
     * cancellation.
     */
    public interface Service {
        /**
         * type is the BannerRepository.AD_TYPE constant name, e.g. "banner".
         */
        @GET("logic-general/general:banners")
        Call<ApiResponseListBean<BannerBean>> getBanners(@Query("page") int page, @Query("size") int size, @Query("type") String type);
    }
}
