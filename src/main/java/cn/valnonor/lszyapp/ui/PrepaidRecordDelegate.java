/*
 * Builds the recharge-history screen on the journey-detail layout. initWidget finds the
 * RecyclerView, gives it a vertical linear layout and a PrepaiRecordAdapter, and sets the title
 * text. The adapter stays null until initWidget has run, so getPrepaiRecordAdapter must only be
 * used after that.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

/**
 * 充值记录列表，与行程记录同一布局
 */
public class PrepaidRecordDelegate extends BaseDelegate {
    private RecyclerView recyclerView;
    private PrepaiRecordAdapter prepaiRecordAdapter;
    private TextView tvTitle;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_journey_detail;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        recyclerView = get(R.id.recycler_user_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        prepaiRecordAdapter = new PrepaiRecordAdapter(recyclerView);
        recyclerView.setAdapter(prepaiRecordAdapter);
        tvTitle = get(R.id.tv_title);
        tvTitle.setText(R.string.recharge_record);
    }

    @Override
    public void initTitleBar() {
    }

    public PrepaiRecordAdapter getPrepaiRecordAdapter() {
        return prepaiRecordAdapter;
    }
}
