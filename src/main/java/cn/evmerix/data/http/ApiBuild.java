/*
 * Builds the Retrofit instances that the API services in this package are created from, along with
 * the OkHttp client behind them. getRetrofit and getBaseRetrofit each build their instance on the
 * first call and return the stored one afterwards. Both read the base URL from ApiConfig and take
 * their client from getClient. The client's interceptor rewrites every outgoing request. It picks
 * an Authorization scheme from the login state, adds device and app-version headers, and logs the
 * headers without credentials. When logging is enabled, it also logs and times the exchange.
 */
package cn.evmerix.data.http;

import android.os.Build;
import android.util.Log;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.Config;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.provider.user.AccountRepository;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiBuild {


    public static String Tag = "ApiBuild";

    /**
     * Gson-converting instance, kept once getRetrofit has built it; the service classes create
     * their proxies from this one.
     */
    public static Retrofit retrofit;

    /**
     * Has no converter, so services created from it can only use Retrofit's built-in body types
     * such as ResponseBody rather than Gson-mapped beans.
     */
    public static Retrofit baseRetrofit;

    public static OkHttpClient client;

    /**
     * 普通拼接BASE_URL请求
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseApiUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getClient())
                    .build();
        }
        return retrofit;
    }

    /**
     * 不带Gson转换器的请求
     */
    public static Retrofit getBaseRetrofit() {
        if (baseRetrofit == null) {
            baseRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseApiUrl())
                    .client(getClient())
                    .build();
        }
        return baseRetrofit;
    }

    /**
     * Configures a 20 s connect timeout, 60 s read and write timeouts, and the request-rewriting
     * interceptor below.
     */
    public static OkHttpClient getClient() {
        if (client != null)
            return client;
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout
                (60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit
                .SECONDS).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (Config.sEnableLog) {
                    Log.i("http:", "response:"+chain.request().url().toString());
                }
                Headers.Builder builder = new Headers.Builder();
                // The token endpoint always gets the client's Basic credentials, even while logged
                // in, so a token request never carries the bearer token. Every other URL uses the
                // stored bearer token only when logged in and falls back to Basic otherwise.
                if (AccountRepository.isLogin() && !chain.request().url().toString().endsWith("oauth/token")) {
                    String token = AccountRepository.getToken();
                    builder.add("Authorization", "bearer " + token);
                } else {
                    builder.add("Authorization", Credentials.basic(Config.client_id, Config.client_secret));
                }
                builder.add("os", "android");
                builder.add("sdk", String.valueOf(Build.VERSION.SDK_INT));
                builder.add("model", Build.MODEL);
                builder.add("brand", Build.BRAND);
                builder.add("device", Build.DEVICE);
                builder.add("app_version_code", String.valueOf(CommonUtil.getVersionCode(DataInterface.context)));
                Headers headers = builder.build();
                // 日志中不输出认证信息
                Headers loggedHeaders = headers.newBuilder().removeAll("Authorization").build();
                Log.i(Tag, loggedHeaders.toMultimap().toString());
                HttpUrl url = chain.request().url().newBuilder().build();
                // headers(headers) replaces the incoming request's whole header set, so any header
                // added earlier in the chain or by a service annotation is dropped; only the
                // headers built above are sent.
                Request.Builder req = chain.request().newBuilder().headers(headers).url(url);
                Request request = req.build();

                long t1 = System.nanoTime();
                if (Config.sEnableLog)
                    Log.i(Tag, String.format("Sending request %s on %s%n%s\n%s", request.url(), chain.connection(),
                            loggedHeaders, request.toString()));
                Response response = chain.proceed(request);
                long t2 = System.nanoTime();
                // (t2 - t1) / 1e6 converts nanoseconds to milliseconds; for example, 25,000,000 ns
                // is logged as 25.0ms.
                if (Config.sEnableLog)
                    Log.i(Tag, String.format("Received response for %s in %.1fms%n%s", response.request().url(),
                            (t2 - t1) / 1e6d, response.headers()));
                return response;
            }
        }).build();

        return okHttpClient;
    }


}
