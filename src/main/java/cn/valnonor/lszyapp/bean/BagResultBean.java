/*
 * Wrapper whose arr holds the user's ride cards; getArr returns null when the field was never
 * filled.
 */
package cn.valnonor.lszyapp.bean;

import java.util.List;

/**
 * 用户的骑行卡包
 */
public class BagResultBean {
    private List<BagsBean> arr;

    public List<BagsBean> getArr() {
        return arr;
    }
}
