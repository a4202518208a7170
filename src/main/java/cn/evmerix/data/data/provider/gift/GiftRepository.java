/*
 * Loads the gift catalog and rankings, sends gifts, fetches the current account's received-gift
 * records and downloads files through the gift API. Paged methods build a RetrofitParam map with
 * addPage and addSize plus their filters. Those calls are registered with addApiCall, enqueued,
 * and adapted to the caller's DataCallBack or DataListCallBack. download is the exception: it
 * gives the raw Call result straight to a Retrofit Callback.
 */
package cn.evmerix.data.data.provider.gift;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.data.data.bean.gift.GiftRecordBean;
import cn.evmerix.data.data.bean.gift.PostGiftBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.GiftApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

public class GiftRepository extends BaseRepository {

    /**
     * 获取礼物排行
     *
     * @param page      页次
     * @param size      页长
     * @param type      排行类型
     * @param rtype     榜单类型
     * @param listDataDataCallBack 回调
     */
    public void getGiftRank(int page, int size, int type, int rtype, DataListCallBack<GiftRecordBean> listDataDataCallBack) {
        // type and rtype are forwarded unchanged as numbers; no validation or mapping happens on
        // this side.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("type", type)
                .addParam("rtype", rtype)
                .build();
        Call<ApiResponseListBean<GiftRecordBean>> call = GiftApi.getInstance().getGiftRank(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(listDataDataCallBack));
    }

    /**
     * 获取礼物列表
     *
     * @param listDataDataCallBack 回调
     */
    public void getGiftList(DataListCallBack<GiftBean> listDataDataCallBack) {
        // The boolean argument is always true here, so callers of getGiftList cannot vary it.
        Call<ApiResponseListBean<GiftBean>> call = GiftApi.getInstance().getGiftList(true);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(listDataDataCallBack));
    }

    /**
     * 送礼物
     *
     * @param giftBean 送礼参数
     * @param callBack 回调
     */
    public void sendGift(PostGiftBean giftBean, DataCallBack<GiftBean> callBack) {
        Call<ApiResponseBean<GiftBean>> call = GiftApi.getInstance().sendGift(giftBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 下载
     */
    public void download(String fileUrl, Callback<ResponseBody> call) {
        // Unlike every other method here, this call is not passed to addApiCall. The caller's own
        // Callback receives the raw ResponseBody instead of a wrapped data callback.
        GiftApi.getInstance().download(fileUrl).enqueue(call);
    }

    /**
     * 获取主播收礼记录
     *
     * @param pageIndex 页次
     * @param pageSize  页长
     * @param callBack  回调
     */
    public void getGiftByHost(int pageIndex, int pageSize, DataListCallBack<GiftRecordBean> callBack) {
        // receiverId is the signed-in user's id, so this pages through gifts received by the
        // current account, not by an arbitrary host.
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addPage(pageIndex)
                .addSize(pageSize)
                .addParam("receiverId", AccountRepository.getUser().id)
                .build();
        Call<ApiResponseListBean<GiftRecordBean>> call = GiftApi.getInstance().getMyGiftsByHost(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }
}
