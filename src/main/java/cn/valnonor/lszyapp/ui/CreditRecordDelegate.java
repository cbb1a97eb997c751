/*
 * View delegate for the credit record screen. It reuses the journey-detail layout, attaches a
 * vertical list backed by a CreditRecordAdapter, and sets the credit record title.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

/**
 * 信用记录列表, 与行程记录同一布局
 */
public class CreditRecordDelegate extends BaseDelegate {
    /**
     * Null until initWidget runs; the activity fills it through getAdapter.
     */
    private CreditRecordAdapter adapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_journey_detail;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        RecyclerView recyclerView = get(R.id.recycler_user_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CreditRecordAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        TextView tvTitle = get(R.id.tv_title);
        tvTitle.setText(R.string.credit_record);
    }

    /**
     * Empty override that does not call super, so the base title-bar setup never runs; the title
     * is set in initWidget.
     */
    @Override
    public void initTitleBar() {
    }

    public CreditRecordAdapter getAdapter() {
        return adapter;
    }
}
