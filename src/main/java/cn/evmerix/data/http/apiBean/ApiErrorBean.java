package cn.evmerix.data.http.apiBean;

/**
 * Error answer of the server ({"code":..,"info":".."}) or a local error with a readable message.
 */
public class ApiErrorBean {
    public int code;
    public String info;

    public static ApiErrorBean create(String info) {
        ApiErrorBean bean = new ApiErrorBean();
        bean.code = -1;
        bean.info = info;
        return bean;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
