/*
 * Holds one recharge privilege: the resource id of its icon and its text.
 */
package cn.evmerix.xiaoliao.bean;

/**
 * 充值特权：图标和说明文字
 */
public class PrivilegeBean {
    public int resID;
    public String content;

    public PrivilegeBean(int resID, String content) {
        this.resID = resID;
        this.content = content;
    }
}
