/*
 * View delegate for the coupon screen. It reuses the journey-detail layout, attaches a vertical
 * list backed by a CouponAdapter, and sets the coupon title.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

/**
 * 优惠券列表, 与行程记录同一布局
 */
public class CouponDetailDelegate extends BaseDelegate {
    /**
     * Null until initWidget runs; the activity fills it through getAdapter.
     */
    private CouponAdapter adapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_journey_detail;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        RecyclerView recyclerView = get(R.id.recycler_user_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        TextView tvTitle = get(R.id.tv_title);
        tvTitle.setText(R.string.your_coupon);
    }

    /**
     * Empty override that does not call super, so the base title-bar setup never runs; the title
     * is set in initWidget.
     */
    @Override
    public void initTitleBar() {
    }

    public CouponAdapter getAdapter() {
        return adapter;
    }
}
