package cn.evmerix.data.data.bean.host;

/**
 * Owner of an invite code; profile is "ROLE_HOST" for hosts.
 */
public class DistUserInfoBean {
    public String inviteCode;
    public int userId;
    public String profile;
}
