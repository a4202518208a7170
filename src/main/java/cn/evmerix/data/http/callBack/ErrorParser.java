/*
 * Builds ApiErrorBean values for ApiCallBack and ApiListCallBack: parse handles HTTP error answers
 * and fromThrowable handles failed calls.
 */
package cn.evmerix.data.http.callBack;

import android.text.TextUtils;

import cn.evmerix.data.http.apiBean.ApiErrorBean;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Response;

/**
 * Turns a non-2xx answer or a failure into an ApiErrorBean with a readable message.
 */
class ErrorParser {

    static ApiErrorBean parse(Response<?> response) {
        ApiErrorBean bean = null;
        try {
            if (response.errorBody() != null) {
                bean = new Gson().fromJson(response.errorBody().string(), ApiErrorBean.class);
            }
        } catch (Exception e) {
            bean = null;
        }
        // An unreadable, missing or message-less error body falls back to a generic message that
        // carries the status. For example, a 502 keeps code 502 instead of -1.
        if (bean == null || TextUtils.isEmpty(bean.info)) {
            bean = ApiErrorBean.create("请求失败(" + response.code() + ")，请稍后重试");
            bean.code = response.code();
        }
        return bean;
    }

    static ApiErrorBean fromThrowable(Throwable t) {
        // An IOException means the transport failed. Any other Throwable, such as a conversion
        // error, gets the parse message.
        if (t instanceof IOException) {
            return ApiErrorBean.create("网络连接失败，请稍后重试");
        }
        return ApiErrorBean.create("数据解析失败，请稍后重试");
    }
}
