package cn.evmerix.data.data.bean.accountInfo;

/**
 * Withdraw channel; channel is its display name ("银行卡", "支付宝", "微信").
 */
public class WithdrawChannelBean {
    private int id;
    private String channel;

    public int getId() {
        return id;
    }

    public String getChannel() {
        return channel;
    }
}
