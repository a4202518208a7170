package cn.evmerix.data;

/**
 * Client credentials sent as Basic authorization on anonymous calls and the token call.
 */
public class Config {
    public static final String client_id = "xiaoliao-android";
    public static final String client_secret = "xiaoliao-secret";

    /**
     * 是否输出网络日志
     */
    public static boolean sEnableLog = false;
}
