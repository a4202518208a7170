package cn.evmerix.data.data.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay request data; serialised with Gson for PayHelper, so the JSON keys are WeChat's.
 */
public class WXPayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
