/*
 * A bank that can be chosen for withdrawing, with a display name and a code, read only.
 */
package cn.evmerix.data.data.bean.accountInfo;

public class WithdrawBankBean {
    private int id;
    private String bankName;
    private String bankCode;

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }
}
