package cn.evmerix.data.data.bean.user;

/**
 * WeChat login answer; loginCert holds the credentials for the token call.
 */
public class WXLoginBean {
    private LoginCertBean loginCert;

    public LoginCertBean getLoginCert() {
        return loginCert;
    }

    public static class LoginCertBean {
        private String userName;
        private String weakPassword;

        public String getUserName() {
            return userName;
        }

        public String getWeakPassword() {
            return weakPassword;
        }
    }
}
