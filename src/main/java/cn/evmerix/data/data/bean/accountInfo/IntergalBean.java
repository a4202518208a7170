/*
 * A user's available amount with its record id and user id, read only through getters.
 */
package cn.evmerix.data.data.bean.accountInfo;

public class IntergalBean {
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
}
