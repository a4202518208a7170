package cn.evmerix.data.http.callBack;

import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.apiBean.ListData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps ApiResponseListBean and hands the page or the error to a DataListCallBack, then calls
 * onComplete. A missing page is reported as an empty one. A cancelled call reports nothing.
 */
public class ApiListCallBack<T> implements Callback<ApiResponseListBean<T>> {
    private DataListCallBack<T> mCallBack;

    public ApiListCallBack(DataListCallBack<T> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onResponse(Call<ApiResponseListBean<T>> call, Response<ApiResponseListBean<T>> response) {
        if (call.isCanceled()) {
            return;
        }
        if (response.isSuccessful()) {
            ApiResponseListBean<T> body = response.body();
            ListData<T> data = body == null || body.data == null ? new ListData<T>() : body.data;
            mCallBack.onSuccess(data);
        } else {
            mCallBack.onError(ErrorParser.parse(response));
        }
        mCallBack.onComplete();
    }

    @Override
    public void onFailure(Call<ApiResponseListBean<T>> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        mCallBack.onError(ErrorParser.fromThrowable(t));
        mCallBack.onComplete();
    }
}
