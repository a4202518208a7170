/*
 * Declares the distribution and invitation endpoints and hands out one lazily created proxy for
 * them. getInstance builds the proxy from ApiBuild.getRetrofit on first use. Every call therefore
 * passes through that client's auth interceptor, and Gson parses the reply into an ApiResponseBean
 * or ApiResponseListBean wrapper. Paths are relative and resolve against the configured base URL.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.distribution.BindDistributionBean;
import cn.evmerix.data.data.bean.distribution.DistributionLowerLevelBean;
import cn.evmerix.data.data.bean.distribution.DistributionTimeBean;
import cn.evmerix.data.data.bean.distribution.DistributionUserBean;
import cn.evmerix.data.data.bean.distribution.ShareBean;
import cn.evmerix.data.data.bean.distribution.SpecifyLevelUserBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class DistributionApi {

    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {

        @GET("logic-distribution/dist:users/findByUserId/{userId}")
        Call<ApiResponseBean<DistributionUserBean>> distributionUser(@Path(value = "userId") int userId);

        @GET("logic-user/user:invites/findByUserId")
        Call<ApiResponseBean<BindDistributionBean>> getBindDistribution4User(@Query(value = "userId") int userId);

        @GET("logic-distribution/dist:users/findParentByUserId/{userId}")
        Call<ApiResponseBean<BindDistributionBean>> getBindDistribution4Anchor(@Path(value = "userId") int userId);

        @GET("logic-distribution/dist:shares/inviteRegister")
        Call<ApiResponseBean<ShareBean>> getShareData(@Query(value = "userId") int userId);

        /**
         * Each map entry becomes one query parameter; the caller chooses which keys are sent.
         */
        @GET("logic-distribution/dist:facade-accounts/period/incomeSum")
        Call<ApiResponseBean<DistributionTimeBean>> distributionForMonth(@QueryMap Map<String, String> params);

        @GET("logic-distribution/dist:facade-relationships/findSpecifyLevelStatics")
        Call<ApiResponseBean<DistributionLowerLevelBean>> distributionAppointLevel(@QueryMap Map<String, String> params);

        @GET("logic-distribution/dist:facade-relationships/findFlatLevelStatics")
        Call<ApiResponseBean<DistributionLowerLevelBean>> distributionFlatLevel(@QueryMap Map<String, String> params);

        /**
         * This is the only endpoint here that returns a list wrapper; the statistics endpoints
         * above return single objects.
         */
        @GET("logic-distribution/dist:facade-relationships/findSpecifyLevelUsers")
        Call<ApiResponseListBean<SpecifyLevelUserBean>> findSubLevelUsers(@QueryMap Map<String, String> params);

    }
}
