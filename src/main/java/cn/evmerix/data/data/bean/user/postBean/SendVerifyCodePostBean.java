package cn.evmerix.data.data.bean.user.postBean;

public class SendVerifyCodePostBean {
    /**
     * Phone number the code is sent to.
     */
    public String receiveTarget;

    public SendVerifyCodePostBean(String receiveTarget) {
        this.receiveTarget = receiveTarget;
    }
}
