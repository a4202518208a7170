/*
 * Invite record: record id, user id and that user's parent code.
 */
package cn.evmerix.data.data.bean.user;

public class InvitesCodeBean {
    public int id;
    public int userId;
    public String parentCode;
}
