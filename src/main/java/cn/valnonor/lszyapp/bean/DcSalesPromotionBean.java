/*
 * Serializable, so a promotion card can travel between screens in an Intent. It holds two main
 * images, a description, a price as a double, a detail image and an activityCode that identifies
 * the activity separately from the display fields.
 */
package cn.valnonor.lszyapp.bean;

import java.io.Serializable;

/**
 * 推广活动(月卡)
 */
public class DcSalesPromotionBean implements Serializable {
    private String mainImg1;
    private String mainImg2;
    private String description;
    private double amountOfMoney;
    private String detailImg;
    private String activityCode;

    public String getMainImg1() {
        return mainImg1;
    }

    public String getMainImg2() {
        return mainImg2;
    }

    public String getDescription() {
        return description;
    }

    public double getAmountOfMoney() {
        return amountOfMoney;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public String getActivityCode() {
        return activityCode;
    }
}
