/*
 * One entry of an amount history: its remark, an amount held as text and a creation time, all read
 * only.
 */
package cn.evmerix.data.data.bean.accountInfo;

public class IntergalFlowsBean {
    private int id;
    private String remark;
    private String amount;
    private long createTime;

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
