/*
 * Submits feedback by filling a FeedBackPostBean with content, type, the signed-in user's id and
 * an optional target. It then posts the bean through the feedback API, registers the call with
 * addApiCall and enqueues it.
 */
package cn.evmerix.data.data.provider.feedback;

import cn.evmerix.data.data.bean.feeback.FeedbackBean;
import cn.evmerix.data.data.bean.feeback.postBean.FeedBackPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.FeedbackApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.callBack.ApiCallBack;

import retrofit2.Call;

public class FeedbackRepository extends BaseRepository {


    /**
     * 反馈
     *
     * @param content  反馈内容
     * @param targetId 目标id,-1 表示不设置
     * @param type     反馈类型
     * @param callBack 回调
     */
    public void feebback(String content, int targetId, String type, DataCallBack<FeedbackBean> callBack) {
        FeedBackPostBean bean = new FeedBackPostBean();
        bean.content = content;
        // -1 is the sentinel for "no target". For example, targetId 42 is copied into the bean,
        // while -1 leaves the bean's targetId at its default value.
        if (targetId != -1) {
            bean.targetId = targetId;
        }
        bean.type = type;
        bean.userId = AccountRepository.getUser().id;
        Call<ApiResponseBean<FeedbackBean>> call = FeedbackApi.getInstance().feedback(bean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }
}
