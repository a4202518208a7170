package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.tag.TagBean;
import cn.evmerix.data.data.bean.tag.postBean.TagPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Host tags: the tag catalogue and the tags bound to a user.
 */
public class TagApi {
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }

        return instance;
    }

    public interface Service {
        @GET("face-live-host/host:tags")
        Call<ApiResponseListBean<TagBean>> getTags(@Query("page") int page, @Query("size") int size);

        /**
         * Replaces the user's tags with the posted ones and returns the bound tags.
         */
        @PUT("face-live-host/host:tags/bind/{userId}")
        Call<ApiResponseListBean<TagBean>> bindTags(@Path("userId") int userId, @Body TagPostBean tagPostBean);
    }
}
