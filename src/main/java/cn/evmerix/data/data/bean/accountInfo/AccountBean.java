/*
 * Parsed balance record; available alone has a setter, so it can be changed after parsing while id
 * and userId stay as received.
 */
package cn.evmerix.data.data.bean.accountInfo;

/**
 * Balance of the current user.
 */
public class AccountBean {
    private int id;
    private int userId;
    private double available;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public double getAvailable() {
        return available;
    }

    public void setAvailable(double available) {
        this.available = available;
    }
}
