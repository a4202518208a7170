/*
 * Received form of a barrage message: the fields of a sent one plus its id, creation time and
 * sender's user data.
 */
package cn.evmerix.data.data.bean.barrage;

import cn.evmerix.data.data.bean.user.UserBean;

public class BarrageBean {
    public int id;
    public String content;
    public int flashback;
    public int senderId;
    public int targetId;
    public String type;
    public long createTime;
    public UserBean sender;
}
