/*
 * Provides host listing, search, quick matching, detail, application, follow, fan and block
 * operations against the host API for the signed-in account. Most methods read
 * AccountRepository.getUser().id at call time and build either a RetrofitParam query map or a post
 * bean. Each then registers the call with addApiCall and enqueues it, so results arrive
 * asynchronously on the supplied callback. The hot, new and nearby listings all use the same
 * getHosts endpoint and differ only in the hostType they send (0, 1 or 2) and the extra parameters
 * each adds. search builds its map by hand instead.
 */
package cn.evmerix.data.data.provider.host;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.host.HostBlockBean;
import cn.evmerix.data.data.bean.host.HostConfigBean;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.host.postBean.EditHostPicBean;
import cn.evmerix.data.data.bean.host.postBean.HostApplyPostBean;
import cn.evmerix.data.data.bean.host.postBean.HostBlockPostBean;
import cn.evmerix.data.data.bean.host.postBean.HostFollowPostBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.HostApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class HostRepository extends BaseRepository {

    /**
     * 获取热门主播
     */
    public void getHotHosts(String versionType, String versionName, int page, int size, DataListCallBack<HostBean> callBack) {
        // Only this listing adds auditStatus=false; the new and nearby listings leave it out.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("hostType", 0)
                .addParam("clientUserId", AccountRepository.getUser().id)
                .addParam("auditStatus", false)
                .addParam("versionType", versionType)
                .addParam("versionName", versionName)
                .build();
        // The response is a list wrapper, so ApiListCallBack adapts it to the DataListCallBack;
        // page and size are passed through unchanged.
        Call<ApiResponseListBean<HostBean>> call = HostApi.getInstance().getHosts(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * 获取新晋主播
     *
     * @param page     页次
     * @param size     页长
     * @param callBack 回调
     */
    public void getNewHosts(String versionType, String versionName, int page, int size, DataListCallBack<HostBean> callBack) {
        // Sends the same parameters as getHotHosts except hostType 1 and no auditStatus.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("hostType", 1)
                .addParam("clientUserId", AccountRepository.getUser().id)
                .addParam("versionType", versionType)
                .addParam("versionName", versionName)
                .build();
        Call<ApiResponseListBean<HostBean>> call = HostApi.getInstance().getHosts(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * 获取附近的主播
     *
     * @param page     页次
     * @param size     页长
     * @param longitude 经度
     * @param latitude  纬度
     * @param callBack 回调
     */
    public void getNearbyHosts(String versionType, String versionName, int page, int size, double longitude, double latitude, DataListCallBack<HostBean> callBack) {
        // The caller's coordinates go out as clientLon and clientLat. Longitude comes before
        // latitude in the signature, so swapped arguments would land under the wrong keys.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("hostType", 2)
                .addParam("clientLon", longitude)
                .addParam("clientLat", latitude)
                .addParam("clientUserId", AccountRepository.getUser().id)
                .addParam("versionType", versionType)
                .addParam("versionName", versionName)
                .build();
        Call<ApiResponseListBean<HostBean>> call = HostApi.getInstance().getHosts(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * 速配
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param callBack  回调
     */
    public void quickMatch(String versionType, String versionName, double longitude, double latitude, DataCallBack<HostBean> callBack) {
        // Returns a single host rather than a page. It sends location, user id and client version
        // but no paging parameters.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addParam("clientLon", longitude)
                .addParam("clientLat", latitude)
                .addParam("clientUserId", AccountRepository.getUser().id)
                .addParam("versionType", versionType)
                .addParam("versionName", versionName)
                .build();
        Call<ApiResponseBean<HostBean>> call = HostApi.getInstance().quickMatch(map);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 主播收费请求
     *
     * @param hostId   主播id
     * @param callBack 回调
     */
    public void caseMoney(int hostId, DataCallBack<HostBean> callBack) {
        // The target host id and the signed-in user's id are passed to the endpoint as two
        // separate arguments.
        Call<ApiResponseBean<HostBean>> call = HostApi.getInstance().caseMoney(hostId, AccountRepository.getUser().id);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }




    /**
     * 获取主播信息
     */
    public void getHostDeatail(int hostId, DataCallBack<HostBean> callBack) {
        // Unlike getNearbyHosts, both coordinates are fixed at -1 rather than taken from the
        // caller, and hostType is 3. The host id itself travels as a separate argument to
        // getHostDetail, not inside the map.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addParam("hostType", 3)
                .addParam("clientLon", -1)
                .addParam("clientLat", -1)
                .addParam("clientUserId", AccountRepository.getUser().id)
                .build();
        Call<ApiResponseBean<HostBean>> call = HostApi.getInstance().getHostDetail(hostId, map);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 获取最近的一次审核记录
     *
     * @param callBack 回调
     */
    public void getHostApplyRecord(DataCallBack<HostBean> callBack) {
        // Keyed only by the signed-in user's id; no paging or filters are sent.
        Call<ApiResponseBean<HostBean>> call = HostApi.getInstance().getRecentApplyRecord(AccountRepository.getUser().id);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }


    /**
     * 主播申请
     *
     * @param hostApplyPostBean 参数
     * @param callBack          回调
     */
    public void hostApply(HostApplyPostBean hostApplyPostBean, DataCallBack<HostBean> callBack) {
        // The application bean is posted exactly as the caller built it; no user id is added here.
        Call<ApiResponseBean<HostBean>> call = HostApi.getInstance().hostApply(hostApplyPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 查询主播配置参数
     *
     * @param callBack 回调
     */
    public void getHostCofig(DataCallBack<HostConfigBean> callBack) {
        // Sends no parameters at all, not even a user id.
        Call<ApiResponseBean<HostConfigBean>> call = HostApi.getInstance().getHostConfig();
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 添加关注
     *
     * @param hostId   主播id
     * @param callBack 回调
     */
    public void addFollow(int hostId, DataCallBack<HostFollowBean> callBack) {
        // addFollow and deleteFollow build identical beans (hostId plus the current user's id) and
        // differ only in the endpoint that receives them.
        HostFollowPostBean hostFollowPostBean = new HostFollowPostBean();
        hostFollowPostBean.hostId = hostId;
        hostFollowPostBean.userId = AccountRepository.getUser().id;
        Call<ApiResponseBean<HostFollowBean>> call = HostApi.getInstance().addFollow(hostFollowPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 取关
     *
     * @param hostId   主播id
     * @param callBack 回调
     */
    public void deleteFollow(int hostId, DataCallBack<HostFollowBean> callBack) {
        HostFollowPostBean hostFollowPostBean = new HostFollowPostBean();
        hostFollowPostBean.hostId = hostId;
        hostFollowPostBean.userId = AccountRepository.getUser().id;
        Call<ApiResponseBean<HostFollowBean>> call = HostApi.getInstance().deleteFollow(hostFollowPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 获取关注列表
     *
     * @param pageIndex 页码
     * @param pageSize  页长
     * @param callBack  回调
     */
    public void getFocus(int pageIndex, int pageSize, DataListCallBack<HostFollowBean> callBack) {
        // The base parameters are built first, and the optional location pair is then put into the
        // resulting map.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addParam("userId", AccountRepository.getUser().id)
                .addPage(pageIndex)
                .addSize(pageSize)
                .build();
        UserProfileBean userProfileBean = AccountRepository.getUserProfiles();
        // Location is added only when a profile is available. With no profile, the request goes
        // out without clientLon and clientLat rather than with placeholder values.
        if (userProfileBean != null) {
            map.put("clientLon", String.valueOf(userProfileBean.lon));
            map.put("clientLat", String.valueOf(userProfileBean.lat));
        }
        Call<ApiResponseListBean<HostFollowBean>> call = HostApi.getInstance().getFocus(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * 获取当前用户(主播)的粉丝列表
     *
     * @param pageIndex 页码
     * @param pageSize  页长
     * @param callBack  回调
     */
    public void getFan(int pageIndex, int pageSize, DataListCallBack<HostFollowBean> callBack) {
        // The signed-in user's id is sent as hostId, so the list is of followers of the current
        // account itself.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addParam("hostId", AccountRepository.getUser().id)
                .addPage(pageIndex)
                .addSize(pageSize)
                .build();
        Call<ApiResponseListBean<HostFollowBean>> call = HostApi.getInstance().getFans(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }

    /**
     * 添加黑名单
     *
     * @param hostId   屏蔽人id
     * @param callBack 回调
     */
    public void addBlock(int hostId, DataCallBack<HostBlockBean> callBack) {
        // Same bean shape as the follow methods: hostId is the account being blocked and userId is
        // the signed-in user who blocks it.
        HostBlockPostBean hostBlockPostBean = new HostBlockPostBean();
        hostBlockPostBean.hostId = hostId;
        hostBlockPostBean.userId = AccountRepository.getUser().id;
        Call<ApiResponseBean<HostBlockBean>> call = HostApi.getInstance().addBlock(hostBlockPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 移除黑名单
     *
     * @param hostId   屏蔽的人id
     * @param callBack 回调
     */
    public void deleteBlock(int hostId, DataCallBack<HostBlockBean> callBack) {
        // Mirrors addBlock with the same two fields, posted to the removal endpoint instead.
        HostBlockPostBean hostBlockPostBean = new HostBlockPostBean();
        hostBlockPostBean.hostId = hostId;
        hostBlockPostBean.userId = AccountRepository.getUser().id;
        Call<ApiResponseBean<HostBlockBean>> call = HostApi.getInstance().deleteBlock(hostBlockPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 更新介绍图片
     *
     * @param hostPicPostBean 图片参数
     * @param callBack        回调
     */
    public void updateIntroPic(int hostId, EditHostPicBean hostPicPostBean, DataCallBack<HostBean> callBack) {
        // hostId is passed separately from the picture bean and is not taken from the signed-in
        // account, so the caller must supply the host being edited.
        Call<ApiResponseBean<HostBean>> call = HostApi.getInstance().updateHostPic(hostId, hostPicPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 搜索
     *
     * @param q        关键字
     * @param callBack 回调
     */
    public void search(String versionType, String versionName, String q, int page, int size, DataListCallBack<HostBean> callBack) {
        // Built as a plain HashMap rather than through RetrofitParam, so no user id is included,
        // unlike the listing methods. The query and version strings go in as given, and page and
        // size are converted with String.valueOf; for example, page 2 becomes "2".
        Map<String, String> map = new HashMap<>(3);
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        map.put("q", q);
        map.put("versionType", versionType);
        map.put("versionName", versionName);
        Call<ApiResponseListBean<HostBean>> call = HostApi.getInstance().search(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }
}
