/*
 * Builds the service-center screen: it inflates activity_call_center, sets up a vertical
 * RecyclerView with a CallCenterMainAdapter, sets the title text, and hands the adapter to
 * CallCenterActivity.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

public class CallCenterDelegate extends BaseDelegate {
    private RecyclerView recyclerView;
    private CallCenterMainAdapter callCenterMainAdapter;
    private TextView tvTitle;

    @Override
    public int getRootLayoutId() {
        return  R.layout.activity_call_center;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        recyclerView=get(R.id.recycler_call_center);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getCallCenterMainAdapter returns null until this runs, so CallCenterActivity can attach
        // its child-click listener only after initWidget.
        callCenterMainAdapter=new CallCenterMainAdapter(recyclerView);
        recyclerView.setAdapter(callCenterMainAdapter);
        tvTitle=get(R.id.tv_title);
        tvTitle.setText(R.string.service_center);
    }


    @Override
    public void initTitleBar() {

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CallCenterMainAdapter getCallCenterMainAdapter() {
        return callCenterMainAdapter;
    }
}
