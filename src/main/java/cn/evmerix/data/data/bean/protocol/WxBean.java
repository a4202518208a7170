package cn.evmerix.data.data.bean.protocol;

/**
 * Customer-service WeChat id and its description.
 */
public class WxBean {
    public String wechatNo;
    public String info;
}
