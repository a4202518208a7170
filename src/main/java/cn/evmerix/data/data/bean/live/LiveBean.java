package cn.evmerix.data.data.bean.live;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;

/**
 * One call session. duration in ms, 0 when the call never connected.
 */
public class LiveBean {
    public int id;
    public int userId;
    public int hostId;
    public long duration;
    public long createTime;
    public double totalPrice;
    public double totalPriceAfterCut;
    public UserBean user;
    public UserBean host;
    public UserProfileBean hostProfile;
}
