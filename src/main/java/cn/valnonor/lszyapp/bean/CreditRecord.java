/*
 * One credit change: a description, the credit amount as an int and the order time as a long.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 信用积分记录
 */
public class CreditRecord {
    private String description;
    private int credit;
    private long orderTime;

    public String getDescription() {
        return description;
    }

    public int getCredit() {
        return credit;
    }

    public long getOrderTime() {
        return orderTime;
    }
}
