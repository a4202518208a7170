/*
 * TokenRepository checks access_token and stores access_token, refresh_token and token_type.
 */
package cn.evmerix.data.data.bean.user;

/**
 * OAuth token answer.
 */
public class AccessTokenBean {
    public String access_token;
    public String token_type;
    public String refresh_token;
    public long expires_in;
    public String scope;
}
