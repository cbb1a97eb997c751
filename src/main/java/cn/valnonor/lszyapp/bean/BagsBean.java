/*
 * Serializable, so a ride card can be put in an Intent or Bundle. The deadline and the remaining
 * days are separate fields; the class computes neither from the other.
 */
package cn.valnonor.lszyapp.bean;

import java.io.Serializable;

/**
 * 骑行卡
 */
public class BagsBean implements Serializable {
    private String description;
    private String detailImg;
    /** 到期时间 */
    private long useDeadline;
    /** 剩余天数 */
    private int days;

    public String getDescription() {
        return description;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public long getUseDeadline() {
        return useDeadline;
    }

    public int getDays() {
        return days;
    }
}
