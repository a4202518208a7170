/*
 * Request body for PayApi.createRechargeOrder, naming the chosen recharge item and the paying
 * user.
 */
package cn.evmerix.data.data.bean.pay.postBean;

public class CreateRechargePostBean {
    public int rechargeConfigId;
    public int userId;

    public CreateRechargePostBean(int rechargeConfigId, int userId) {
        this.rechargeConfigId = rechargeConfigId;
        this.userId = userId;
    }
}
