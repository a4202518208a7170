/*
 * Each method builds one PayApi call, registers it with addApiCall so onDestroy can cancel it,
 * then enqueues it asynchronously. List results go through ApiListCallBack and single objects
 * through ApiCallBack. The pay-data calls take a channel code, which PayApi documents as
 * PayConfigBean.code, and a PayPostBean with the order number and user id.
 */
package cn.evmerix.data.data.provider.pay;

import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.CreateRechargeBean;
import cn.evmerix.data.data.bean.pay.PayConfigBean;
import cn.evmerix.data.data.bean.pay.RechargeConfigBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.postBean.CreateRechargePostBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.PayApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import retrofit2.Call;

/**
 * Recharge flow: pay channels, recharge items, order creation and the channel pay data.
 */
public class PayRepository extends BaseRepository {

    /**
     * 获取支付渠道
     */
    public void getPayConfig(DataListCallBack<PayConfigBean> callBack) {
        Call<ApiResponseListBean<PayConfigBean>> call = PayApi.getInstance().getPayConfig();
        // Registered before enqueue, so an onDestroy that runs right after still finds and cancels
        // the call.
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * 获取充值金额配置
     */
    public void getRechargeConfigs(int page, int size, DataListCallBack<RechargeConfigBean> callBack) {
        Call<ApiResponseListBean<RechargeConfigBean>> call = PayApi.getInstance().getRechargeConfigs(page, size);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * 创建充值订单
     */
    public void createRechargeOrder(CreateRechargePostBean postBean, DataCallBack<CreateRechargeBean> callBack) {
        // The CreateRechargeBean is passed on as decoded; nothing is checked here before it
        // reaches the callback.
        Call<ApiResponseBean<CreateRechargeBean>> call = PayApi.getInstance().createRechargeOrder(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 获取微信支付参数
     *
     * @param channelCode 支付渠道编码
     */
    public void getPayWxDynamicData(String channelCode, PayPostBean postBean, DataCallBack<WXPayBean> callBack) {
        // channelCode becomes a path segment, so it must be the code of a WeChat channel, not an
        // Alipay one.
        Call<ApiResponseBean<WXPayBean>> call = PayApi.getInstance().getPayWxDynamicData(channelCode, postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 获取支付宝支付参数
     *
     * @param channelCode 支付渠道编码
     */
    public void getAliPayDynamicData(String channelCode, PayPostBean postBean, DataCallBack<AliPayBean> callBack) {
        // Here channelCode must be the code of an Alipay channel.
        Call<ApiResponseBean<AliPayBean>> call = PayApi.getInstance().getAliPayDynamicData(channelCode, postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }
}
