/*
 * Binds each coupon into the credit-detail row layout: the name as the description, the deadline
 * formatted as an expiry date, and the amount followed by the currency string.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.CouponBean;

import com.zendabex.utils.CommonUtils;

/**
 * 优惠券: 名称、到期日、金额
 */
public class CouponAdapter extends BGARecyclerViewAdapter<CouponBean> {

    public CouponAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_credit_detail);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CouponBean model) {
        helper.getTextView(R.id.tv_item_describe).setText(model.getName());
        // The fixed prefix comes before the date parsed from the deadline.
        helper.getTextView(R.id.tv_item_date).setText("有效期至" + CommonUtils.parseDate(model.getDeadline()));
        // String concatenation, so an amount of 5 shows as 5 followed by the CNY string.
        helper.getTextView(R.id.tv_scroll_change).setText(model.getAmount() + mContext.getString(R.string.CNY));
    }
}
