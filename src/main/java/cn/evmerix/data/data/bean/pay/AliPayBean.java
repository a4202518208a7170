/*
 * Holds the Alipay order string returned for a payment, read only.
 */
package cn.evmerix.data.data.bean.pay;

public class AliPayBean {
    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }
}
