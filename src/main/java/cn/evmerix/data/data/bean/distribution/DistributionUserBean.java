/*
 * A user's distribution record: invite code, profile text and available amount, all read only
 * through getters.
 */
package cn.evmerix.data.data.bean.distribution;

public class DistributionUserBean {
    private int userId;
    private String inviteCode;
    private String profile;
    private double available;

    public int getUserId() {
        return userId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getProfile() {
        return profile;
    }

    public double getAvailable() {
        return available;
    }
}
