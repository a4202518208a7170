/*
 * Summary over a user's lower-level users: how many there are and two amount sums, as values read
 * only through getters.
 */
package cn.evmerix.data.data.bean.distribution;

public class DistributionLowerLevelBean {
    private int subUserCount;
    private double subUserContributeAmountSum;
    private double subUserAccSourceAmountSum;

    public int getSubUserCount() {
        return subUserCount;
    }

    public double getSubUserContributeAmountSum() {
        return subUserContributeAmountSum;
    }

    public double getSubUserAccSourceAmountSum() {
        return subUserAccSourceAmountSum;
    }
}
