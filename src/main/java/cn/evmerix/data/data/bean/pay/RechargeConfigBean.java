/*
 * One recharge option with an amount and a reward; the server fields are read only, while
 * isSelected is public and set locally.
 */
package cn.evmerix.data.data.bean.pay;

public class RechargeConfigBean {
    private int id;
    private double amount;
    private float rewards;
    /**
     * Local selection state of the recharge grid.
     */
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public float getRewards() {
        return rewards;
    }
}
