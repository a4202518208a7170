/*
 * Retrofit service behind PayRepository: lists pay channels and paged recharge items, creates a
 * recharge order from a CreateRechargePostBean, then fetches WeChat or Alipay pay data for an
 * order. The pay-data paths embed the channel code as a path segment and post a PayPostBean.
 * getInstance builds the service from ApiBuild's Retrofit once and returns the cached object after
 * that.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.CreateRechargeBean;
import cn.evmerix.data.data.bean.pay.PayConfigBean;
import cn.evmerix.data.data.bean.pay.RechargeConfigBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.postBean.CreateRechargePostBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Recharge: pay channels, recharge items, recharge orders and the channel pay data.
 */
public class PayApi {
    /**
     * Public static cache; it stays null until the first getInstance call.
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
         * Takes no parameters; the response is a list wrapper.
         */
        @GET("logic-pay/pay:configs")
        Call<ApiResponseListBean<PayConfigBean>> getPayConfig();

        /**
         * page and size go out as query values; for example page 1 and size 20 become
         * ?page=1&size=20.
         */
        @GET("logic-pay/recharge:configs")
        Call<ApiResponseListBean<RechargeConfigBean>> getRechargeConfigs(@Query("page") int page, @Query("size") int size);

        /**
         * The CreateRechargePostBean body holds rechargeConfigId and userId.
         */
        @POST("logic-pay/recharge:orders")
        Call<ApiResponseBean<CreateRechargeBean>> createRechargeOrder(@Body CreateRechargePostBean createRechargePostBean);

        /**
         * channelCode is PayConfigBean.code of a WeChat channel.
         */
        @POST("logic-pay/pay:wechat/{channelCode}")
        Call<ApiResponseBean<WXPayBean>> getPayWxDynamicData(@Path("channelCode") String channelCode, @Body PayPostBean payPostBean);

        /**
         * channelCode is PayConfigBean.code of an Alipay channel.
         */
        @POST("logic-pay/pay:alipay/{channelCode}")
        Call<ApiResponseBean<AliPayBean>> getAliPayDynamicData(@Path("channelCode") String channelCode, @Body PayPostBean payPostBean);
    }
}
