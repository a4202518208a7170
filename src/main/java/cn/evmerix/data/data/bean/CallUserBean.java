package cn.evmerix.data.data.bean;

/**
 * Ids of the call in progress (stored for the callee side).
 */
public class CallUserBean {
    public int userId;
    public int hostId;

    public CallUserBean() {
    }

    public CallUserBean(int userId, int hostId) {
        this.userId = userId;
        this.hostId = hostId;
    }
}
