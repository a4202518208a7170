/*
 * A created recharge order, with its base order number and amount, read only through getters.
 */
package cn.evmerix.data.data.bean.pay;

public class CreateRechargeBean {
    private String baseOrderNo;
    private double amount;

    public String getBaseOrderNo() {
        return baseOrderNo;
    }

    public double getAmount() {
        return amount;
    }
}
