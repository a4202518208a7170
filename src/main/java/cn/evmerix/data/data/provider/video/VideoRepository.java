/*
 * Wraps VideoApi for video shows: paged listings, both normal and VIP, a listing by host, a single
 * detail, publishing, deleting, and like and unlike. Query methods assemble a parameter map with
 * RetrofitParam's builder. Every method except pushVideoShow reads the current user's id from
 * AccountRepository, so a user must be stored, as the login flow in UserRepository does, before
 * any of them is called. Each Call is passed to addApiCall and then enqueued with a wrapper around
 * the caller's callback.
 */
package cn.evmerix.data.data.provider.video;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.video.VideoLikeBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.bean.video.postBean.VideoShowLikePostBean;
import cn.evmerix.data.data.bean.video.postBean.VideoShowPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.VideoApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import retrofit2.Call;

public class VideoRepository extends BaseRepository {
    /**
     * Lists the non-VIP shows by sending vipStatus as the string "false". page and size go in
     * through addPage and addSize rather than addParam.
     */
    public void getVideoShow(String versionType, String versionName, int page, int size, DataListCallBack<VideoShowBean> back) {
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("vipStatus", String.valueOf(false))
                .addParam("userId", AccountRepository.getUser().id)
                .addParam("versionType", versionType)
                .addParam("versionName", versionName)
                .build();
        Call<ApiResponseListBean<VideoShowBean>> call = VideoApi.getInstance().getVideoShow(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(back));
    }

    /**
     * The host goes to getVideoShowByHostId as its own argument, outside the map. The current user
     * is sent under "clientUserId" instead of "userId", and no vipStatus filter is added.
     */
    public void getVideoShowByHostId(String versionType, String versionName, int page, int size, int hostId, DataListCallBack<VideoShowBean> back) {
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("clientUserId", AccountRepository.getUser().id)
                .addParam("versionType", versionType)
                .addParam("versionName", versionName)
                .build();
        Call<ApiResponseListBean<VideoShowBean>> call = VideoApi.getInstance().getVideoShowByHostId(hostId, map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(back));
    }

    /**
     * Identical to getVideoShow except that vipStatus is "true". Both methods hit the same
     * getSingle-less getVideoShow endpoint, so that flag alone separates the two listings.
     */
    public void getVipVideoShow(String versionType, String versionName, int page, int size, DataListCallBack<VideoShowBean> back) {
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("vipStatus", String.valueOf(true))
                .addParam("userId", AccountRepository.getUser().id)
                .addParam("versionType", versionType)
                .addParam("versionName", versionName)
                .build();
        Call<ApiResponseListBean<VideoShowBean>> call = VideoApi.getInstance().getVideoShow(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(back));
    }

    /**
     * The current user's id is the only query parameter; the show itself is chosen by id.
     */
    public void getVideoShowDetail(int id, DataCallBack<VideoShowBean> back) {
        Map<String, String> map = new RetrofitParam()
                .newBuilder()
                .addParam("userId", AccountRepository.getUser().id)
                .build();
        Call<ApiResponseBean<VideoShowBean>> call = VideoApi.getInstance().getSingleVideoShow(id, map);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * The only method here that does not read AccountRepository; whatever identifies the poster
     * must already be inside videoShowPostBean.
     */
    public void pushVideoShow(VideoShowPostBean videoShowPostBean, DataCallBack<VideoShowBean> back) {
        Call<ApiResponseBean<VideoShowBean>> call = VideoApi.getInstance().pushVideoShow(videoShowPostBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void deleteVideoShow(int id, DataCallBack<VideoShowBean> back) {
        // Sends the current user's id together with the show id.
        Call<ApiResponseBean<VideoShowBean>> call = VideoApi.getInstance().deleteVideoShow(id, AccountRepository.getUser().id);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void likeVideoShow(int videoID, DataCallBack<VideoLikeBean> back) {
        // likeVideoShow and unlikeVideoShow build the same post bean from the current user and
        // videoID; they differ only in the endpoint called.
        VideoShowLikePostBean postBean = new VideoShowLikePostBean(AccountRepository.getUser().id, videoID);
        Call<ApiResponseBean<VideoLikeBean>> call = VideoApi.getInstance().likeVideoShow(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    public void unlikeVideoShow(int videoID, DataCallBack<VideoLikeBean> back) {
        VideoShowLikePostBean postBean = new VideoShowLikePostBean(AccountRepository.getUser().id, videoID);
        Call<ApiResponseBean<VideoLikeBean>> call = VideoApi.getInstance().unlikeVideoShow(postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }
}
