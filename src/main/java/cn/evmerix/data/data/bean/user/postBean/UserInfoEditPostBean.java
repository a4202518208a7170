package cn.evmerix.data.data.bean.user.postBean;

/**
 * Partial update: fields left null are not sent. gender 1 male, 2 female; birthday in ms.
 */
public class UserInfoEditPostBean {
    public String avatar;
    public String nickName;
    public Integer gender;
    public Long birthday;
    public String intro;
}
