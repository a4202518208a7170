package cn.evmerix.data.data.bean.user;

/**
 * A sent SMS code: its id and the phone it went to. The code itself is typed by the user.
 */
public class VerifyCodeBean {
    public int id;
    public String receiveTarget;
}
