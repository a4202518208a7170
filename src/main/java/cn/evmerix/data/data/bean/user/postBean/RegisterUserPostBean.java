/*
 * Assembles the registration request body. The constructor splits its arguments into three parts:
 * a nested user object holding mobile and password, a parent code taken from the invite code, and
 * a verification-code object that pairs the entered code with the id and receive target of an
 * earlier VerifyCodeBean.
 */
package cn.evmerix.data.data.bean.user.postBean;

import cn.evmerix.data.data.bean.user.VerifyCodeBean;

public class RegisterUserPostBean {
    public UserApiPostBean userApiPost = new UserApiPostBean();
    public String parentCode;
    public UserVerifyCodeApiBean userVerifyCodeApi;

    public RegisterUserPostBean(String phoneNumber, String password, String code, String inviteCode, VerifyCodeBean
            verifyCodeBean) {
        userApiPost.mobile = phoneNumber;
        userApiPost.password = password;
        this.parentCode = inviteCode;

        // verifyCodeBean must be non-null because its fields are read directly; realName in
        // userApiPost is never set here and stays null.
        userVerifyCodeApi = new UserVerifyCodeApiBean();
        userVerifyCodeApi.code = code;
        userVerifyCodeApi.receiveTarget = verifyCodeBean.receiveTarget;
        userVerifyCodeApi.id = verifyCodeBean.id;
    }

    public static class UserApiPostBean {
        public String password;
        public String realName;
        public String mobile;
    }

    public static class UserVerifyCodeApiBean {
        /**
         * {"code":"string","id":0,"receiveTarget":"string"}
         */
        public int id;
        public String receiveTarget;
        public String code;
    }
}
