/*
 * Destination picker. A search box filters cities from DbManager into a plain text list, and
 * tapping a city makes it the route task's end point and closes the screen. initData fills the
 * list before any typing, and each text change runs the search again with the trimmed text.
 * mCities stays in the same order as the adapter rows, so a tapped position maps straight to its
 * city.
 */
package cn.valnonor.lszyapp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;
import cn.valnonor.lszyapp.bean.City;
import cn.valnonor.lszyapp.db.DbManager;
import cn.valnonor.lszyapp.lib.PositionEntity;
import cn.valnonor.lszyapp.lib.RouteTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择目的地: 从城市库中搜索, 选中的城市设为路径规划的终点, 地图随后移到那里
 */
public class DestinationActivity extends IBaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    private ListView mCityLV;
    /**
     * Runs parallel to the adapter rows and is replaced on every search.
     */
    private List<City> mCities = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_destination;
    }

    @Override
    protected boolean getImmersionBar() {
        return false;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.destination);
        findViewById(R.id.mBackLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((EditText) findViewById(R.id.mSearchET)).addTextChangedListener(this);
        mCityLV = findViewById(R.id.mCityLV);
        // Holds only city names; row positions index back into mCities.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        mCityLV.setAdapter(mAdapter);
        mCityLV.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Fills the list before the user types anything.
        search("");
    }

    private void search(String key) {
        mCities = DbManager.getInstance().searchCity(key);
        // Clearing and then re-adding keeps the adapter rows in step with the new mCities.
        mAdapter.clear();
        for (City city : mCities) {
            mAdapter.add(city.getName());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so the list follows each keystroke; trimming makes leading or
        // trailing spaces search the same as none.
        search(s.toString().trim());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is valid in mCities because both the list and the rows come from the same
        // search.
        City city = mCities.get(position);
        RouteTask.getInstance(getApplicationContext()).setEndPoint(new PositionEntity(city.getLat(), city.getLng()));
        // Closing returns to the previous screen, where the new end point is expected to be used.
        finish();
    }
}
