/*
 * Supplies the view side of the announcement screen. It uses the journey detail layout, sets up a
 * vertical list with its adapter, blanks the title text, and exposes the adapter and list to the
 * activity. getGiftDetailAdapter returns null until initWidget has run.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

public class GiftDelegate extends BaseDelegate {
	private RecyclerView recyclerView;
	private GiftDetailAdapter giftDetailAdapter;
	private TextView    tvTitle;
	@Override
	public void initWidget() {
		super.initWidget();
		recyclerView = get(R.id.recycler_user_info);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		giftDetailAdapter = new GiftDetailAdapter(recyclerView);
		recyclerView.setAdapter(giftDetailAdapter);
		tvTitle=get(R.id.tv_title);
		tvTitle.setText("");
	}

	public GiftDetailAdapter getGiftDetailAdapter() {
		return giftDetailAdapter;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public void initTitleBar() {

	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_journey_detail;
	}

	
}
