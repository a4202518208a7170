/*
 * Requests the current user's distribution statistics, subordinate relationships and share data
 * from the distribution API. Each method builds either plain path arguments or a RetrofitParam
 * query map, registers the resulting call with addApiCall and enqueues it. Results arrive later on
 * the passed callback; nothing is returned directly. Methods that need the signed-in user either
 * call addUserId() on the builder or read AccountRepository.getUser() at call time, so the current
 * account must be available before they are used.
 */
package cn.evmerix.data.data.provider.distribution;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.distribution.BindDistributionBean;
import cn.evmerix.data.data.bean.distribution.DistributionLowerLevelBean;
import cn.evmerix.data.data.bean.distribution.DistributionTimeBean;
import cn.evmerix.data.data.bean.distribution.DistributionUserBean;
import cn.evmerix.data.data.bean.distribution.ShareBean;
import cn.evmerix.data.data.bean.distribution.SpecifyLevelUserBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.DistributionApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import retrofit2.Call;

public class DistributionRepository extends BaseRepository {

    /**
     * 获取分销数据
     */
    public void distributionUser(int userId, DataCallBack<DistributionUserBean> callBack) {
        // The user id comes from the caller here rather than from the signed-in account, unlike
        // the other methods in this class.
        Call<ApiResponseBean<DistributionUserBean>> call = DistributionApi.getInstance().distributionUser(userId);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }


    /**
     * 按月计算分销
     */
    public void distributionForMonth(int year, int monthOfYear, DataCallBack<DistributionTimeBean> callBack) {
        // Year and month are forwarded as given, with no range check or conversion, so the month
        // numbering the server expects must come from the caller.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addParam("year", year)
                .addParam("monthOfYear", monthOfYear)
                .addUserId()
                .build();
        Call<ApiResponseBean<DistributionTimeBean>> call = DistributionApi.getInstance().distributionForMonth(map);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 获取从属关系(按平级)
     */
    public void distributionFlatLevel(int flatLevel, DataCallBack<DistributionLowerLevelBean> callBack) {
        // Same response type and builder shape as distributionAppointLevel, but the level is sent
        // as "flatLevel" to a separate endpoint.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addUserId()
                .addParam("flatLevel", flatLevel)
                .build();
        Call<ApiResponseBean<DistributionLowerLevelBean>> call = DistributionApi.getInstance().distributionFlatLevel(map);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 获取从属关系
     */
    public void distributionAppointLevel(int specifyLevel, DataCallBack<DistributionLowerLevelBean> callBack) {
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addUserId()
                .addParam("specifyLevel", specifyLevel)
                .build();
        Call<ApiResponseBean<DistributionLowerLevelBean>> call = DistributionApi.getInstance().distributionAppointLevel(map);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 获取从属关系列表
     */
    public void findSubLevelUsers(int specifyLevel, int page, int size, DataListCallBack<SpecifyLevelUserBean> callBack) {
        // Paging comes from addPage and addSize. A fixed "projection" value is always added next
        // to the level filter, and callers cannot change it.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addUserId()
                .addParam("specifyLevel", specifyLevel)
                .addParam("projection", "withStata")
                .addPage(page)
                .addSize(size)
                .build();
        Call<ApiResponseListBean<SpecifyLevelUserBean>> call = DistributionApi.getInstance().findSubLevelUsers(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * 获取绑定分销数据
     */
    public void getBindDistribution(DataCallBack<BindDistributionBean> callBack) {
        // The account type at call time decides the endpoint: anchors go to the anchor variant and
        // every other user to the user variant. Both are keyed by the same user id.
        UserBean userBean = AccountRepository.getUser();
        Call<ApiResponseBean<BindDistributionBean>> call;
        if (userBean.isAnchor())
            call = DistributionApi.getInstance().getBindDistribution4Anchor(userBean.id);
        else
            call = DistributionApi.getInstance().getBindDistribution4User(userBean.id);

        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 获取分销分享数据
     */
    public void getShareData(DataCallBack<ShareBean> callBack) {
        // Share data is always fetched for the signed-in user's id, never for an id the caller
        // supplies.
        Call<ApiResponseBean<ShareBean>> call = DistributionApi.getInstance().getShareData(AccountRepository.getUser().id);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }
}
