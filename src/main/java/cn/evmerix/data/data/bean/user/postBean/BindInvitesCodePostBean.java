/*
 * Body binding the given user to an inviter's parent code.
 */
package cn.evmerix.data.data.bean.user.postBean;

public class BindInvitesCodePostBean {
    public int userId;
    public String parentCode;
}
