/*
 * Links a user id to the parent's code, both read only.
 */
package cn.evmerix.data.data.bean.distribution;

public class BindDistributionBean {
    private int userId;
    private String parentCode;

    public int getUserId() {
        return userId;
    }

    public String getParentCode() {
        return parentCode;
    }
}
