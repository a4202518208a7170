package cn.evmerix.data.data.callBack;

import cn.evmerix.data.http.apiBean.ApiErrorBean;

/**
 * Result of a single-object request. onComplete runs after onSuccess or onError.
 */
public interface DataCallBack<T> {
    void onSuccess(T data);

    void onError(ApiErrorBean apiErrorBean);

    /**
     * Runs on success or error, after the matching method.
     */
    void onComplete();
}
