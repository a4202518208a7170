/*
 * Fetches the customer-service WeChat entries as a list: the ProtocolApi call is tracked for
 * cancellation by onDestroy and enqueued with ApiListCallBack, which reports to the caller's
 * DataListCallBack.
 */
package cn.evmerix.data.data.provider.protocol;

import cn.evmerix.data.data.bean.protocol.WxBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.ProtocolApi;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import retrofit2.Call;

public class ProtocolRepository extends BaseRepository {

    /**
     * 获取客服微信号
     */
    public void getWxInfo(DataListCallBack<WxBean> callBack) {
        Call<ApiResponseListBean<WxBean>> call = ProtocolApi.getInstance().getWxInfo();
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }
}
