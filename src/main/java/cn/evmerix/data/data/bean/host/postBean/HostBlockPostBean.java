/*
 * Request body naming the host and the user of a block.
 */
package cn.evmerix.data.data.bean.host.postBean;

public class HostBlockPostBean {
    public int hostId;
    public int userId;
}
