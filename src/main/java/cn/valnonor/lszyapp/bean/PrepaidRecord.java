/*
 * payStatus is a string code, so comparisons must use text values such as "0"; the amount is held
 * as a double.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 充值记录: payStatus "0" 支付成功, "1" 未支付, "2" 支付失败
 */
public class PrepaidRecord {
    private String payStatus;
    private long orderTime;
    private double rechargeAmount;

    public String getPayStatus() {
        return payStatus;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }
}
