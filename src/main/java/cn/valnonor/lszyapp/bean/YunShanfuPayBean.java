/*
 * Carries tn and merOrderId from a UnionPay order request, read-only.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 云闪付下单结果
 */
public class YunShanfuPayBean {
    private String tn;
    private String merOrderId;

    public String getTn() {
        return tn;
    }

    public String getMerOrderId() {
        return merOrderId;
    }
}
