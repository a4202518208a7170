package cn.evmerix.libpay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.libpay.event.PaySuccessEvent;

/**
 * 支付帮助类：微信支付和支付宝支付。A paid order posts PaySuccessEvent; any other outcome is
 * toasted.
 */
public class PayHelper {

    private static final String ALIPAY_SUCCESS = "9000";
    private static final String ALIPAY_CANCEL = "6001";

    private Activity mActivity;
    private IWXAPI mWxApi;

    /**
     * appId is the WeChat Pay app id of the chosen channel.
     */
    public PayHelper(Activity activity, Context context, String appId) {
        mActivity = activity;
        mWxApi = WXAPIFactory.createWXAPI(context, appId);
        mWxApi.registerApp(appId);
    }

    /**
     * Opens WeChat with the order's pay data (keys appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign).
     */
    public void openWechatPay(JSONObject payData) {
        if (!mWxApi.isWXAppInstalled()) {
            ToastHelper.ShowToast("未安装微信，无法使用微信支付", mActivity);
            return;
        }
        PayReq req = new PayReq();
        req.appId = payData.optString("appid");
        req.partnerId = payData.optString("partnerid");
        req.prepayId = payData.optString("prepayid");
        req.packageValue = payData.optString("package");
        req.nonceStr = payData.optString("noncestr");
        req.timeStamp = payData.optString("timestamp");
        req.sign = payData.optString("sign");
        if (!mWxApi.sendReq(req)) {
            ToastHelper.ShowToast("微信支付调起失败", mActivity);
        }
    }

    /**
     * Pays the signed Alipay order string. The payment runs off the main thread; its result is
     * handled on the main thread.
     */
    public void openAlipay(final String orderStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                Map<String, String> result = payTask.payV2(orderStr, true);
                final String resultStatus = result.get("resultStatus");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ALIPAY_SUCCESS.equals(resultStatus)) {
                            EventBus.getDefault().post(new PaySuccessEvent());
                        } else if (ALIPAY_CANCEL.equals(resultStatus)) {
                            ToastHelper.ShowToast("支付已取消", mActivity);
                        } else {
                            ToastHelper.ShowToast("支付失败", mActivity);
                        }
                    }
                });
            }
        }).start();
    }
}
