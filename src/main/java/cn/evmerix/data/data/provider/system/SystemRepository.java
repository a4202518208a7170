/*
 * Asks the update service for the latest app version. The version type and name go into a query
 * map, and the reply arrives as an UpdateInfoBean through the caller's callback.
 */
package cn.evmerix.data.data.provider.system;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.system.UpdateInfoBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.api.SystemApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.callBack.ApiCallBack;

import java.util.Map;

import retrofit2.Call;

public class SystemRepository extends BaseRepository {

    public void getUpdateInfo(String versionType, String versionName, DataCallBack<UpdateInfoBean> mDataCallBack) {
        // versionType is sent twice, under both the type key and the versionType key.
        Map<String, String> param = new RetrofitParam()
                .newBuilder()
                .addParam("type", versionType)
                .addParam("versionName", versionName)
                .addParam("versionType", versionType)
                .build();
        // The path has no leading slash, so ApiConfig.getUpdateUrl() must end with one for the
        // joined URL to be well formed.
        Call<ApiResponseBean<UpdateInfoBean>> updateCall = SystemApi.getInstance().getUpdateInfo(ApiConfig.getUpdateUrl() + "logic-general/app:versions/lastVersion", param);
        addApiCall(updateCall);
        updateCall.enqueue(new ApiCallBack<UpdateInfoBean>(mDataCallBack));
    }

}
