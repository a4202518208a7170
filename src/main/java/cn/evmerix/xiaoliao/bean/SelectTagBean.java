package cn.evmerix.xiaoliao.bean;

import java.util.ArrayList;
import java.util.List;

import cn.evmerix.data.data.bean.tag.TagBean;

/**
 * The tags picked in SelectTagActivity, passed back as JSON so the edit screen can show them.
 */
public class SelectTagBean {
    public List<TagBean> mTagBeanList = new ArrayList<>();
}
