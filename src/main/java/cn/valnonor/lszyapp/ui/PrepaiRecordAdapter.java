/*
 * Fills each row of a RecyclerView of prepaid records from item_credit_detail with a payment
 * status text, the formatted order time and the recharge amount.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.PrepaidRecord;

import com.zendabex.utils.CommonUtils;

public class PrepaiRecordAdapter extends BGARecyclerViewAdapter<PrepaidRecord> {

    public PrepaiRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_credit_detail);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PrepaidRecord model) {
        // Status strings "0", "1" and "2" map to success, unpaid and failed; any other value keeps
        // type -1, so the description is left empty.
        int type = -1;
        switch (model.getPayStatus()) {
            case "0":
                type = 0;
                break;
            case "1":
                type = 1;
                break;

            case "2":
                type = 2;
                break;
        }
        String info = "";
        switch (type) {
            case 0:
                info = "支付成功";
                break;
            case 1:
                info = "未支付";
                break;

            case 2:
                info = "支付失败";
                break;
        }
        helper.getTextView(R.id.tv_item_describe).setText(info);
        helper.getTextView(R.id.tv_item_date).setText(CommonUtils.parseDateTime(model.getOrderTime()));
        // The amount is turned into text by string concatenation, with no formatting added.
        helper.getTextView(R.id.tv_scroll_change).setText(model.getRechargeAmount() + "");
    }
}
