/*
 * WeChat login body carrying the access token and openid obtained from WeChat.
 */
package cn.evmerix.data.data.bean.user.postBean;

public class WXLoginPostBean {
    public String accessToken;
    public String openid;

    public WXLoginPostBean(String accessToken, String openid) {
        this.accessToken = accessToken;
        this.openid = openid;
    }
}
