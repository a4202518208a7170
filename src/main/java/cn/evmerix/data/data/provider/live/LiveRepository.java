/*
 * Wraps the live-session endpoints of LivesApi. Each method fills a string map with RetrofitParam,
 * takes a Call from the LivesApi singleton, passes it to addApiCall from BaseRepository and then
 * enqueues it. Results arrive asynchronously: an ApiCallBack or ApiListCallBack wrapper hands them
 * to the caller's DataCallBack or DataListCallBack, so every method returns before any data is
 * ready. Where a user id is not an argument, it is read from the user saved through
 * AccountRepository.
 */
package cn.evmerix.data.data.provider.live;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.LivesApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import retrofit2.Call;

public class LiveRepository extends BaseRepository {

    /**
     * The id key depends on the saved user's role. An anchor with id 7 sends hostId=7, and any
     * other user with id 7 sends userId=7. distinct goes as the text true or false.
     */
    public void videoRecordList(boolean distinct, int pageNo, int pageSize, final DataListCallBack<LiveBean> dataListCallBack) {
        boolean isAnchor = AccountRepository.getUser().isAnchor();
        String paramName = isAnchor ? "hostId" : "userId";
        Map<String, String> params = new RetrofitParam()
                .newBuilder()
                .addPage(pageNo)
                .addSize(pageSize)
                .addParam(paramName, AccountRepository.getUser().id)
                .addParam("distinct", String.valueOf(distinct))
                .build();
        Call<ApiResponseListBean<LiveBean>> callAllVideoRecord = LivesApi.getInstance().allVideoRecord(params);
        addApiCall(callAllVideoRecord);
        callAllVideoRecord.enqueue(new ApiListCallBack<LiveBean>(dataListCallBack));
    }

    /**
     * This is the same request as videoRecordList, but it always keys the saved user's id as
     * hostId, whatever the role. pageNo and pageSize come before distinct in this signature.
     */
    public void videoRecordListByHostId(int pageNo, int pageSize, boolean distinct, final DataListCallBack<LiveBean> dataListCallBack) {
        Map<String, String> params = new RetrofitParam()
                .newBuilder()
                .addPage(pageNo)
                .addSize(pageSize)
                .addParam("hostId", AccountRepository.getUser().id)
                .addParam("distinct", String.valueOf(distinct))
                .build();
        Call<ApiResponseListBean<LiveBean>> callAllVideoRecord = LivesApi.getInstance().allVideoRecord(params);
        addApiCall(callAllVideoRecord);
        callAllVideoRecord.enqueue(new ApiListCallBack<LiveBean>(dataListCallBack));
    }

    /**
     * Sends the saved user as userId and the given hostId.
     */
    public void startLive(int hostId, final DataCallBack<LiveBean> dataCallBack) {
        Map<String, String> params = new RetrofitParam()
                .newBuilder()
                .addParam("userId", AccountRepository.getUser().id)
                .addParam("hostId", hostId)
                .build();
        Call<ApiResponseBean<LiveBean>> liveBeanCall = LivesApi.getInstance().startLive(params);
        addApiCall(liveBeanCall);
        liveBeanCall.enqueue(new ApiCallBack<LiveBean>(dataCallBack));
    }

    /**
     * Unlike startLive, both ids come from the arguments, so a caller can end a session for a pair
     * that does not include the saved user.
     */
    public void endLive(int userId, int hostId, final DataCallBack<LiveBean> dataCallBack) {
        Map<String, String> params = new RetrofitParam()
                .newBuilder()
                .addParam("userId", userId)
                .addParam("hostId", hostId)
                .build();
        Call<ApiResponseBean<LiveBean>> liveBeanCall = LivesApi.getInstance().endLive(params);
        addApiCall(liveBeanCall);
        liveBeanCall.enqueue(new ApiCallBack<LiveBean>(dataCallBack));
    }

    /**
     * Builds the same userId/hostId pair as startLive, with anchorId as hostId, but sends it to
     * the deduct endpoint.
     */
    public void deduct(int anchorId, DataCallBack<LiveBean> dataCallBack) {
        Map<String, String> params = new RetrofitParam()
                .newBuilder()
                .addParam("userId", AccountRepository.getUser().id)
                .addParam("hostId", anchorId)
                .build();
        Call<ApiResponseBean<LiveBean>> deduct = LivesApi.getInstance().deduct(params);
        addApiCall(deduct);
        deduct.enqueue(new ApiCallBack<LiveBean>(dataCallBack));
    }

}
