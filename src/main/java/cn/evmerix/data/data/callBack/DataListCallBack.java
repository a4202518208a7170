package cn.evmerix.data.data.callBack;

import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;

/**
 * Result of a list request. onComplete runs after onSuccess or onError.
 */
public interface DataListCallBack<T> {
    void onSuccess(ListData<T> data);

    void onError(ApiErrorBean apiErrorBean);

    /**
     * Runs on success or error, after the matching method.
     */
    void onComplete();
}
