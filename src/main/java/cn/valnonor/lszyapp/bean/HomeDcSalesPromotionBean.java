/*
 * The two flags are kept as strings, so checks against them must compare text such as "1" rather
 * than numbers.
 */
package cn.valnonor.lszyapp.bean;

import java.util.List;

/**
 * 首页推广: salesPromotion 为 "1" 时展示, selectBox 为 "0" 时以弹窗展示
 */
public class HomeDcSalesPromotionBean {
    private String salesPromotion;
    private String selectBox;
    private List<DcSalesPromotionBean> arr;

    public String getSalesPromotion() {
        return salesPromotion;
    }

    public String getSelectBox() {
        return selectBox;
    }

    public List<DcSalesPromotionBean> getArr() {
        return arr;
    }
}
