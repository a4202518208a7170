/*
 * Password change body; the constructor takes both values already hashed and does no hashing
 * itself.
 */
package cn.evmerix.data.data.bean.user.postBean;

/**
 * Both passwords are MD5 hex.
 */
public class ChangePasswordPostBean {
    public String oldPassword;
    public String newPassword;

    public ChangePasswordPostBean(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
