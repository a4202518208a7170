/*
 * Adapts a Retrofit callback for single-object answers to the app's DataCallBack. Either onSuccess
 * or onError runs, then onComplete. For a cancelled call none of them runs.
 */
package cn.evmerix.data.http.callBack;

import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps ApiResponseBean and hands data or error to a DataCallBack, then calls onComplete.
 * A cancelled call reports nothing.
 */
public class ApiCallBack<T> implements Callback<ApiResponseBean<T>> {
    private DataCallBack<? super T> mCallBack;

    public ApiCallBack(DataCallBack<? super T> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onResponse(Call<ApiResponseBean<T>> call, Response<ApiResponseBean<T>> response) {
        if (call.isCanceled()) {
            return;
        }
        if (response.isSuccessful()) {
            ApiResponseBean<T> body = response.body();
            // A 2xx answer with no body still counts as success and passes null, as does a body
            // whose data is null.
            mCallBack.onSuccess(body == null ? null : body.data);
        } else {
            // For a non-2xx status, ErrorParser builds the error from the error body or from the
            // status code.
            mCallBack.onError(ErrorParser.parse(response));
        }
        mCallBack.onComplete();
    }

    @Override
    public void onFailure(Call<ApiResponseBean<T>> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        mCallBack.onError(ErrorParser.fromThrowable(t));
        mCallBack.onComplete();
    }
}
