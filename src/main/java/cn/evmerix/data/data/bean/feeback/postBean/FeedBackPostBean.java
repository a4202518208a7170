package cn.evmerix.data.data.bean.feeback.postBean;

/**
 * type: FEEDBACK, VIDEO or HOST. targetId stays null (not sent) for plain feedback.
 */
public class FeedBackPostBean {
    public String content;
    public Integer targetId;
    public String type;
    public int userId;
}
