/*
 * A block record pairing a host id with a user id.
 */
package cn.evmerix.data.data.bean.host;

public class HostBlockBean {
    public int id;
    public int hostId;
    public int userId;
}
