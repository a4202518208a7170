package cn.evmerix.xiaoliao;

/**
 * App-wide settings that are filled in at run time.
 */
public class Config {
    /**
     * WeChat Pay app id of the pay channel chosen last; RechargeActivity sets it from the
     * channel's appId before a WeChat payment starts.
     */
    public static String WECAHT_PAY_APP_ID = "";
}
