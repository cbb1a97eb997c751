/*
 * Fills one ride record row with the order time, the bike number, and the ride minutes with the
 * cost. Minutes come from the begin and end timestamps in milliseconds, counted as whole minutes
 * plus one.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.ExpensesRecordBean;

import com.zendabex.utils.CommonUtils;

public class JourneyDetailAdapter extends BGARecyclerViewAdapter<ExpensesRecordBean> {
    public JourneyDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_journey_detail);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ExpensesRecordBean item) {
        helper.getTextView(R.id.tv_journey_time).setText(CommonUtils.parseDateTime(item.getOrderTime()));
        helper.getTextView(R.id.tv_bike_number).setText(mContext.getString(R.string.bike_number) + item.getLockNumber());
        // Example: begin 0 and end 90,000 give 1 whole minute, shown as 2; end 60,000 also shows
        // 2; an end before the begin keeps the value 1.
        long used = item.getEndTime() - item.getBeginTime();
        int useTime = 1;
        if (used >= 0) {
            useTime = (int) (used / (60 * 1000));
            useTime = useTime + 1;
        }
        helper.getTextView(R.id.tv_bike_ride_time_spend).setText("骑行时间:" + useTime + "分钟   骑行花费：" + item.getExpensesAmount() + "元");
    }
}
