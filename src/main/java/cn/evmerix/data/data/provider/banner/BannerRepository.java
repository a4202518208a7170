/*
 * Loads paged ads for a placement: getBanners builds the BannerApi call, registers it with
 * BaseRepository so onDestroy can cancel it, and enqueues it with ApiListCallBack adapting the
 * response to the caller's DataListCallBack.
 */
package cn.evmerix.data.data.provider.banner;

import cn.evmerix.data.data.bean.banner.BannerBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.BannerApi;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import retrofit2.Call;

public class BannerRepository extends BaseRepository {

    /**
     * 广告位类型,以常量名发送
     */
    public enum AD_TYPE {
        /**
         * The constant name goes on the wire, so renaming it changes the request.
         */
        banner
    }

    /**
     * 获取广告
     *
     * @param page     页次
     * @param size     页长
     * @param type     广告位类型
     * @param callBack 回调
     */
    public void getBanners(int page, int size, AD_TYPE type, DataListCallBack<BannerBean> callBack) {
        Call<ApiResponseListBean<BannerBean>> call = BannerApi.getInstance().getBanners(page, size, type.name());
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }
}
