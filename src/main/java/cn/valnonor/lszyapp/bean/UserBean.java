/*
 * Serializable snapshot of the logged-in user: identity, token, credit score, verification state,
 * money balances and card validity. Every field is private with getters only, so reflecting a
 * change needs a fresh instance. toString leaves out token, photo and registerTime, so logging a
 * user does not print the token.
 */
package cn.valnonor.lszyapp.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserBean implements Serializable {
    private String id;
    private String mobile;
    private String nickName;
    private String photo;
    private String token;
    /** 信用积分 */
    private int credits;
    /** 实名认证状态, 1 为已认证 */
    private int authStatus;
    /** 押金 */
    private double deposit;
    /** 余额 */
    private double availableAmount;
    /** 骑行卡是否有效, "0" 为无效 */
    private String effective;
    private long registerTime;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getToken() {
        return token;
    }

    public int getCredits() {
        return credits;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public String getEffective() {
        return effective;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    /**
     * mobile is included, so any log carrying this string shows the phone number.
     */
    @Override
    public String toString() {
        return "UserBean{id='" + id + "', mobile='" + mobile + "', nickName='" + nickName + "', credits=" + credits
                + ", authStatus=" + authStatus + ", deposit=" + deposit + ", availableAmount=" + availableAmount
                + ", effective='" + effective + "'}";
    }
}
