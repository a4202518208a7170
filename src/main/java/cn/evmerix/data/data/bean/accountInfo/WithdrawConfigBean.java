/*
 * Carries the two limits as doubles read only through getters; nothing here checks an amount
 * against them.
 */
package cn.evmerix.data.data.bean.accountInfo;

/**
 * Allowed withdraw amount range.
 */
public class WithdrawConfigBean {
    private int id;
    private double minLimit;
    private double maxLimit;

    public int getId() {
        return id;
    }

    public double getMinLimit() {
        return minLimit;
    }

    public double getMaxLimit() {
        return maxLimit;
    }
}
