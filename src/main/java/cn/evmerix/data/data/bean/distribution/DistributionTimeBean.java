/*
 * Holds one data point of a time-based distribution: an income total together with the year it
 * belongs to and the day, week and month positions within that year, each read and written through
 * plain getters and setters.
 */
package cn.evmerix.data.data.bean.distribution;

public class DistributionTimeBean {
    private int dayOfYear;
    private int monthOfYear;
    /**
     * Stays 0.0 until set, just as the int fields stay 0.
     */
    private double periodIncomeSum;
    private int weekOfYear;
    private int year;

    public int getDayOfYear() {
        return dayOfYear;
    }

    public void setDayOfYear(int dayOfYear) {
        this.dayOfYear = dayOfYear;
    }

    public int getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public double getPeriodIncomeSum() {
        return periodIncomeSum;
    }

    public void setPeriodIncomeSum(double periodIncomeSum) {
        this.periodIncomeSum = periodIncomeSum;
    }

    public int getWeekOfYear() {
        return weekOfYear;
    }

    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
