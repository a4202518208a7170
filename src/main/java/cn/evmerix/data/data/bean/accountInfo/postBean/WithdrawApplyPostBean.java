package cn.evmerix.data.data.bean.accountInfo.postBean;

/**
 * bankCode is set only for the bank card channel.
 */
public class WithdrawApplyPostBean {
    public String accountName;
    public String accountMobile;
    public String channel;
    public String accountNo;
    public String bankCode;
    public double amount;
    public int userId;
}
