/*
 * Read-only coupon data: a name, an amount held as a double and a deadline held as a long
 * timestamp.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 优惠券
 */
public class CouponBean {
    private String name;
    private double amount;
    /** 到期时间 */
    private long deadline;

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public long getDeadline() {
        return deadline;
    }
}
