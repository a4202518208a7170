package cn.evmerix.data.data.bean.user.postBean;

import cn.evmerix.data.data.bean.user.VerifyCodeBean;

/**
 * New password (MD5 hex) plus the verify code record. The second constructor argument is the
 * SMS code the user typed; the phone is verifyCodeBean.receiveTarget.
 */
public class ResetPasswordPostBean {
    public String password;
    public RegisterUserPostBean.UserVerifyCodeApiBean userVerifyCodeApi;

    public ResetPasswordPostBean(String password, String code, VerifyCodeBean verifyCodeBean) {
        this.password = password;
        userVerifyCodeApi = new RegisterUserPostBean.UserVerifyCodeApiBean();
        userVerifyCodeApi.code = code;
        userVerifyCodeApi.id = verifyCodeBean.id;
        userVerifyCodeApi.receiveTarget = verifyCodeBean.receiveTarget;
    }
}
