package cn.evmerix.data.data.bean.host;

import cn.evmerix.data.data.bean.user.UserBean;

/**
 * A follow relation: user follows host. giftCount is what the fan gave the host.
 */
public class HostFollowBean {
    public int id;
    public int hostId;
    public int userId;
    public double distance;
    public int giftCount;
    public UserBean host;
    public UserBean user;
    public DistribUserProfileBean hostProfile;
}
