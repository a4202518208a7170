/*
 * Body listing a user's chosen tags; the list starts empty, so callers add one UserTagsBean per
 * tag id.
 */
package cn.evmerix.data.data.bean.tag.postBean;

import java.util.ArrayList;
import java.util.List;

public class TagPostBean {
    public List<UserTagsBean> userTags = new ArrayList<>();

    public static class UserTagsBean {
        public int tagId;

        public UserTagsBean(int tagId) {
            this.tagId = tagId;
        }
    }
}
