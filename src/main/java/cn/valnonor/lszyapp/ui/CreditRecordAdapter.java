/*
 * Binds each credit record into the shared credit-detail row layout: the description, the order
 * time as a formatted date-time, and the credit change followed by the score string.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.CreditRecord;

import com.zendabex.utils.CommonUtils;

/**
 * 信用记录: 说明、时间、积分变化
 */
public class CreditRecordAdapter extends BGARecyclerViewAdapter<CreditRecord> {

    public CreditRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_credit_detail);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CreditRecord model) {
        helper.getTextView(R.id.tv_item_describe).setText(model.getDescription());
        helper.getTextView(R.id.tv_item_date).setText(CommonUtils.parseDateTime(model.getOrderTime()));
        // String concatenation, so a credit of 10 shows as 10 followed by the scrore string.
        helper.getTextView(R.id.tv_scroll_change).setText(model.getCredit() + mContext.getString(R.string.scrore));
    }
}
