/*
 * Serializable ride expense record with order time, lock number, ride begin and end times and the
 * charged amount. Ride length is not stored; subtracting beginTime from endTime gives it in the
 * same unit as those fields.
 */
package cn.valnonor.lszyapp.bean;

import java.io.Serializable;

/**
 * 消费(骑行)记录
 */
public class ExpensesRecordBean implements Serializable {
    private String orderId;
    private long orderTime;
    private String lockNumber;
    private long beginTime;
    private long endTime;
    private double expensesAmount;

    public long getOrderTime() {
        return orderTime;
    }

    public String getLockNumber() {
        return lockNumber;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getExpensesAmount() {
        return expensesAmount;
    }
}
