/*
 * Builds the bag list screen: it inflates activity_bag_list, sets up a vertical RecyclerView with
 * a BagListAdapter, and hands the adapter, the data layout and the no-data text to
 * BagListActivity, which switches between them.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

public class BagListDelegate extends BaseDelegate {
    private RecyclerView recyclerView;
    private BagListAdapter mAdapter;
    private TextView tvTitle;
    private TextView mNoDataTV;
    private LinearLayout mDataLayout;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_bag_list;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        recyclerView = get(R.id.recycler_baglist);
        // The RecyclerView needs a layout manager before it can lay out any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here, so getmAdapter returns null before initWidget runs.
        mAdapter = new BagListAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        tvTitle = get(R.id.tv_title);
        mNoDataTV=get(R.id.mNoDataTV);
        mDataLayout=get(R.id.mDataLayout);
        tvTitle.setText(R.string.my_bags);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public BagListAdapter getmAdapter() {
        return mAdapter;
    }

    public TextView getmNoDataTV() {
        return mNoDataTV;
    }

    public LinearLayout getmDataLayout() {
        return mDataLayout;
    }

    @Override
    public void initTitleBar() {

    }
}
