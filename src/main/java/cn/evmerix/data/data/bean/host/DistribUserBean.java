/*
 * Distribution record of a user, with its id, invite code and profile.
 */
package cn.evmerix.data.data.bean.host;

public class DistribUserBean {
    public int id;
    public int userId;
    public String inviteCode;
    public String profile;
}
