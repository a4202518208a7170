/*
 * Plain holder of a user's balance and gift and watch totals.
 */
package cn.evmerix.data.data.bean.profiles;

public class UserFacadesBean {
    public double balance;
    public double totalGiftPrice;
    public double totalWatchPrice;
}
