/*
 * Builds the ride record screen: a vertical list backed by a JourneyDetailAdapter, and a title set
 * to the ride record text. The activity reaches the list and its adapter through the getters.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

/**
 * Owns the ride record list. The adapter exists only after initWidget, so getJourneyDetailAdapter
 * returns null before that.
 */
public class JourneyDetailDelegate extends BaseDelegate {
    private RecyclerView recyclerView;
    private JourneyDetailAdapter journeyDetailAdapter;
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
        // The adapter base class takes the RecyclerView itself in its constructor, so the view is
        // looked up before the adapter is made.
        journeyDetailAdapter = new JourneyDetailAdapter(recyclerView);
        recyclerView.setAdapter(journeyDetailAdapter);
        tvTitle = get(R.id.tv_title);
        tvTitle.setText(R.string.ride_record);
    }

    /**
     * Does nothing here; the title text is set in initWidget instead.
     */
    @Override
    public void initTitleBar() {
    }

    public JourneyDetailAdapter getJourneyDetailAdapter() {
        return journeyDetailAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
