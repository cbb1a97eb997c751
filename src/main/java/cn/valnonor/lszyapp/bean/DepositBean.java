/*
 * Deposit amount together with support contacts (phone, email, website), delivered as one
 * read-only object.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 押金及客服信息
 */
public class DepositBean {
    private String phone;
    private double deposit;
    private String email;
    private String website;

    public String getPhone() {
        return phone;
    }

    public double getDeposit() {
        return deposit;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }
}
