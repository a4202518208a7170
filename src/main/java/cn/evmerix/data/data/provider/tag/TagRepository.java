/*
 * Loads the tag list and binds chosen tags to the saved user, both through the TagApi singleton,
 * with replies delivered as lists through DataListCallBack.
 */
package cn.evmerix.data.data.provider.tag;

import cn.evmerix.data.data.bean.tag.TagBean;
import cn.evmerix.data.data.bean.tag.postBean.TagPostBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.TagApi;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import retrofit2.Call;

public class TagRepository extends BaseRepository {
    public void getTags(final DataListCallBack<TagBean> dataListCallBack) {
        // getTags is always called with the fixed arguments 0 and 40, and callers cannot change
        // them.
        Call<ApiResponseListBean<TagBean>> tags = TagApi.getInstance().getTags(0, 40);
        addApiCall(tags);
        tags.enqueue(new ApiListCallBack<TagBean>(dataListCallBack));
    }

    public void bindTags(TagPostBean tagPostBean, final DataListCallBack<TagBean> dataListCallBack) {
        // The saved user's id decides whose tags are bound, and the reply is again a TagBean list.
        Call<ApiResponseListBean<TagBean>> tags = TagApi.getInstance().bindTags(AccountRepository.getUser().id, tagPostBean);
        addApiCall(tags);
        tags.enqueue(new ApiListCallBack<TagBean>(dataListCallBack));
    }
}
