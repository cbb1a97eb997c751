/*
 * Shows one ride record passed as the serializable extra expensesRecordBean: the amount, lock
 * number, start and end time, and riding time, under a title with a back button.
 */
package cn.valnonor.lszyapp.ui;

import android.view.View;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;
import cn.valnonor.lszyapp.bean.ExpensesRecordBean;

import com.zendabex.utils.CommonUtils;

/**
 * 我的行程: 一条骑行记录(extra expensesRecordBean)
 */
public class MyTripActivity extends IBaseActivity implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_my_trip;
    }

    @Override
    protected boolean getImmersionBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The only view given this listener, which is why onClick finishes without checking the
        // id.
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.your_journey);
    }

    @Override
    protected void initData() {
        // The cast needs the extra to hold an ExpensesRecordBean.
        ExpensesRecordBean record = (ExpensesRecordBean) getIntent().getSerializableExtra("expensesRecordBean");
        // The difference is divided by 1000 and cast to int before secToTime, so it is treated as
        // milliseconds; e.g. 125000 becomes 125 seconds.
        long used = record.getEndTime() - record.getBeginTime();
        ((TextView) findViewById(R.id.tv_trip_expends)).setText("¥" + record.getExpensesAmount());
        ((TextView) findViewById(R.id.tv_trip_bike_number)).setText(getString(R.string.riding_bike_number) + record.getLockNumber());
        ((TextView) findViewById(R.id.tv_trip_begin_time)).setText(getString(R.string.open_lock_time) + CommonUtils.formatLong(record.getBeginTime()));
        ((TextView) findViewById(R.id.tv_trip_end_time)).setText(getString(R.string.end_time) + CommonUtils.formatLong(record.getEndTime()));
        ((TextView) findViewById(R.id.tv_trip_riding_time)).setText(getString(R.string.riding_time) + "：" + CommonUtils.secToTime((int) (used / 1000)));
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the activity, since only the back icon is registered.
        finish();
    }
}
