package cn.evmerix.data.data.bean.accountInfo;

/**
 * One account flow. amount is a signed number as text, e.g. "30" or "-5".
 */
public class AccountFlowsBean {
    private int id;
    private String type;
    private String remark;
    private String amount;
    private long createTime;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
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
