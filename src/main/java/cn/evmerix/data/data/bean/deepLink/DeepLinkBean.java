package cn.evmerix.data.data.bean.deepLink;

/**
 * Invite data taken from a deep link: the inviter's code and whether the inviter is a host.
 */
public class DeepLinkBean {
    public String code;
    public boolean isHost;

    public DeepLinkBean() {
    }

    public DeepLinkBean(String code, boolean isHost) {
        this.code = code;
        this.isHost = isHost;
    }
}
