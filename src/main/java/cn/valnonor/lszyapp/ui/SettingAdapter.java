/*
 * Binds each SettingBean to one row of the item_user_info layout by putting its title into the
 * row's title text view. SettingDelegate creates this adapter for its RecyclerView and supplies
 * the list of settings.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.SettingBean;

import com.zendabex.utils.CommonUtils;

public class SettingAdapter extends BGARecyclerViewAdapter<SettingBean> {

    public SettingAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_user_info);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SettingBean model) {
        // When CommonUtils.isEmpty reports the title as empty, the row shows an empty string
        // instead of the raw value.
        String title = CommonUtils.isEmpty(model.getTitle()) ? "" : model.getTitle();
        helper.getTextView(R.id.tv_item_user_info_title).setText(title);
    }

}
