/*
 * Immutable: orderId and beginTime are fixed by the constructor. Only beginTime has a getter;
 * orderId appears only in toString.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 未结束的开锁订单
 */
public class OpenOrderBean {
    private long beginTime;
    private String orderId;

    public OpenOrderBean(long beginTime, String orderId) {
        this.beginTime = beginTime;
        this.orderId = orderId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    @Override
    public String toString() {
        return "OpenOrderBean{beginTime=" + beginTime + ", orderId='" + orderId + "'}";
    }
}
