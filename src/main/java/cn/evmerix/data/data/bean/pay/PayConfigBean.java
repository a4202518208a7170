package cn.evmerix.data.data.bean.pay;

/**
 * A pay channel. code identifies it in the pay data requests.
 */
public class PayConfigBean {
    public String name;
    public String code;
    public String appId;
    public boolean alipay;

    public boolean isAlipay() {
        return alipay;
    }
}
