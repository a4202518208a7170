package cn.evmerix.data.data.bean.host;

/**
 * Status part of a host's profile.
 */
public class DistribUserProfileBean {
    public int id;
    public int userId;
    public boolean onlineStatus;
    public boolean chatStatus;
    public boolean disturbStatus;
    public boolean robotStatus;
}
