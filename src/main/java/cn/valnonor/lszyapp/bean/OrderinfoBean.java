/*
 * Carries the order string returned for an Alipay payment, unmodified.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 支付宝下单结果
 */
public class OrderinfoBean {
    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }
}
