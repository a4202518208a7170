/*
 * Request body for the WeChat and Alipay pay-data calls: order number plus user id.
 */
package cn.evmerix.data.data.bean.pay.postBean;

public class PayPostBean {
    public String baseOrderNo;
    public int userId;

    public PayPostBean(String baseOrderNo, int userId) {
        this.baseOrderNo = baseOrderNo;
        this.userId = userId;
    }
}
