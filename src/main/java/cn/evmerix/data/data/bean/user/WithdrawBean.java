/*
 * Read-only record of one withdraw application: channel, bank and account details, amount, status
 * and failure reason. Fields are private and only getters exist, so values come from the decoded
 * response and nothing in the class changes them.
 */
package cn.evmerix.data.data.bean.user;

/**
 * A withdraw application. status: 0 审核中, 1 提现成功, 2 提现失败 (reason).
 */
public class WithdrawBean {
    private int id;
    private String orderNo;
    private String channel;
    private String bankName;
    private String accountName;
    private String accountMobile;
    private String accountNo;
    private double amount;
    /**
     * Compare against 0, 1 and 2 from the class comment; other values have no listed meaning.
     */
    private int status;
    private String reason;
    private long createTime;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getChannel() {
        return channel;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public long getCreateTime() {
        return createTime;
    }
}
