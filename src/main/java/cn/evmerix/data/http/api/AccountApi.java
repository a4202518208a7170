/*
 * Retrofit service for account data: balance by user, paged money flows with an optional type
 * filter, integral and integral flows, withdraw configs, channels and banks, applying for a
 * withdraw and listing past applications. getInstance builds the Service from ApiBuild's Retrofit
 * on first use and hands back the same object afterwards. Paths are relative to that Retrofit's
 * base URL.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.accountInfo.AccountFlowsBean;
import cn.evmerix.data.data.bean.accountInfo.IntergalBean;
import cn.evmerix.data.data.bean.accountInfo.IntergalFlowsBean;
import cn.evmerix.data.data.bean.accountInfo.WithdrawBankBean;
import cn.evmerix.data.data.bean.accountInfo.WithdrawChannelBean;
import cn.evmerix.data.data.bean.accountInfo.WithdrawConfigBean;
import cn.evmerix.data.data.bean.accountInfo.postBean.WithdrawApplyPostBean;
import cn.evmerix.data.data.bean.user.WithdrawBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Account balance, account flows, integral and withdraw requests.
 */
public class AccountApi {
    /**
     * Public and mutable, so code outside getInstance can replace the cached service.
     */
    public static Service instance;

    public static Service getInstance() {
        // Created lazily on the first call and reused after that, so a later change to ApiBuild's
        // Retrofit does not reach this service.
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {
        /**
         * {userId} is filled from the userId argument, giving a path like .../findByUserId/42.
         */
        @GET("logic-account/account:accounts/findByUserId/{userId}")
        Call<ApiResponseBean<AccountBean>> getAccountInfo(@Path("userId") int userId);

        /**
         * page, size and userId go as query values; the overload below adds the type filter.
         */
        @GET("logic-account/account:flows")
        Call<ApiResponseListBean<AccountFlowsBean>> getAccountFlowsInfo(@Query("page") int page, @Query("size") int size, @Query("userId") int userId);

        /**
         * Same list as above, filtered by the flow type (for example "Recharge").
         */
        @GET("logic-account/account:flows")
        Call<ApiResponseListBean<AccountFlowsBean>> getAccountFlowsInfo(@Query("page") int page, @Query("size") int size, @Query("userId") int userId, @Query("type") String type);

        /**
         * Returns a list even though the lookup is by one user id.
         */
        @GET("logic-account/account:integrals/findByUserId/{userId}")
        Call<ApiResponseListBean<IntergalBean>> getIntegral(@Path("userId") int userId);

        @GET("logic-account/account:integral-flows")
        Call<ApiResponseListBean<IntergalFlowsBean>> getIntegralFlows(@Query("page") int page, @Query("size") int size, @Query("userId") int userId);

        @GET("logic-account/withdraw:configs")
        Call<ApiResponseListBean<WithdrawConfigBean>> getWithdrawConfigs(@Query("page") int page, @Query("size") int size);

        /**
         * enabled goes out as the text true or false.
         */
        @GET("logic-account/withdraw:channels")
        Call<ApiResponseListBean<WithdrawChannelBean>> getWithdrawChannels(@Query("enabled") boolean enabled, @Query("page") int page, @Query("size") int size);

        @GET("logic-account/withdraw:banks")
        Call<ApiResponseListBean<WithdrawBankBean>> getWithdrawBanks(@Query("enabled") boolean enabled, @Query("page") int page, @Query("size") int size);

        /**
         * The body is WithdrawApplyPostBean; success carries an EmptyBean, so only the outcome
         * matters.
         */
        @POST("logic-account/withdraw:applies")
        Call<ApiResponseBean<EmptyBean>> withdrawApply(@Body WithdrawApplyPostBean withdrawApplyPostBean);

        /**
         * Query: page, size, userId.
         */
        @GET("logic-account/withdraw:applies")
        Call<ApiResponseListBean<WithdrawBean>> withdrawRecordList(@QueryMap Map<String, String> params);
    }
}
