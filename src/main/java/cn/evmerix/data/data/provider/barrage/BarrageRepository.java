/*
 * Loads and posts barrage messages for the signed-in user through the barrage API. getBarrage
 * builds a query map from the enum constant's name, the target id and the current user's id.
 * sendBarrage posts a bean the caller has already built. Both register their call with addApiCall
 * from the base class and enqueue it asynchronously, and ApiCallBack or ApiListCallBack hands the
 * response to the caller's data callback.
 */
package cn.evmerix.data.data.provider.barrage;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.barrage.BarrageBean;
import cn.evmerix.data.data.bean.barrage.postBean.BarragePostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.BarrageApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import retrofit2.Call;

public class BarrageRepository extends BaseRepository {

    /**
     * Each constant's name() is sent verbatim as the "type" query parameter, so renaming a
     * constant changes the value the server receives.
     */
    public enum BARRAGE_TYPE {
        VideoShow, HostProfile
    }

    /**
     * The user id is read from AccountRepository at call time, so the current account must already
     * be available when this runs.
     */
    public void getBarrage(BARRAGE_TYPE type, int targetId, DataListCallBack<BarrageBean> callBack) {
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addParam("type", type.name())
                .addParam("targetId", targetId)
                .addParam("userId", AccountRepository.getUser().id)
                .build();
        Call<ApiResponseListBean<BarrageBean>> call = BarrageApi.getInstance().getBarrages(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }

    public void sendBarrage(BarragePostBean barragePostBean, DataCallBack<BarrageBean> callBack) {
        Call<ApiResponseBean<BarrageBean>> call = BarrageApi.getInstance().sendBarrages(barragePostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

}
