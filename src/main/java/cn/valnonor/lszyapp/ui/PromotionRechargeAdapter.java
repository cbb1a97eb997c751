/*
 * Subclasses RechargeAdapter without overriding any behaviour, so its rows look and select the
 * same way.
 */
package cn.valnonor.lszyapp.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

/**
 * 充值活动期内的充值金额，与 RechargeAdapter 相同
 */
public class PromotionRechargeAdapter extends RechargeAdapter {

    public PromotionRechargeAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView);
    }
}
