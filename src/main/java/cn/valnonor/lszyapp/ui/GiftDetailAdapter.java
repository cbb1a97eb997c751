/*
 * Shows announcements as rows in the item_gift_detail layout. Each row displays only the bean's
 * title image, loaded into its cover view through the shared image loader.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.AnnouncementBean;

import com.nostra13.universalimageloader.core.ImageLoader;

public class GiftDetailAdapter extends BGARecyclerViewAdapter<AnnouncementBean> {

    public GiftDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_gift_detail);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AnnouncementBean model) {
        ImageLoader.getInstance().displayImage(model.getTitleImg(),helper.getImageView(R.id.iv_gift_cover));
    }
}
