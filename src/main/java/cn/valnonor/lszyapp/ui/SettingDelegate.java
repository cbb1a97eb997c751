/*
 * Builds the settings screen. initWidget gives a RecyclerView a vertical LinearLayoutManager and a
 * SettingAdapter, then fills it through setData. setData turns two parallel static arrays into
 * SettingBean rows. The two arrays must keep the same length and the same order, because index i
 * pairs a title string resource with a numeric id.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.SettingBean;

import com.zendabex.base.BaseDelegate;

import java.util.ArrayList;
import java.util.List;

public class SettingDelegate extends BaseDelegate {

    private SettingAdapter settingAdapter;
    private RecyclerView recyclerView;
    private List<SettingBean> settingBeans;

    public static final int CLEAR_CACHE = 0;
    public static final int CHECK_UPDATE = 1;
    private static int[] titles = new int[]{
            R.string.clear_cache, R.string.check_update
    };
    /**
     * These ids are stored as strings in each row's second SettingBean field; for example, index 1
     * gives the check_update title with "1".
     */
    private static int[] url = new int[]{
            CLEAR_CACHE, CHECK_UPDATE
    };

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        recyclerView = get(R.id.recycler_user_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        settingAdapter = new SettingAdapter(recyclerView);
        recyclerView.setAdapter(settingAdapter);
        // The list must exist before setData runs, because setData clears and refills it. The
        // clear keeps a repeated call from adding duplicate rows.
        settingBeans = new ArrayList<>();
        setData();
    }

    @Override
    public void initTitleBar() {

    }

    public void setData() {
        settingBeans.clear();
        for (int i = 0; i < titles.length; i++) {
            settingBeans.add(new SettingBean(getResources().getString(titles[i]), url[i] + ""));
        }
        settingAdapter.setData(settingBeans);
    }

    public SettingAdapter getSettingAdapter() {
        return settingAdapter;
    }

    public void setSettingAdapter(SettingAdapter settingAdapter) {
        this.settingAdapter = settingAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
