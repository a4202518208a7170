/*
 * Request body naming the host and the user who follows him.
 */
package cn.evmerix.data.data.bean.host.postBean;

public class HostFollowPostBean {
    public int hostId;
    public int userId;
}
