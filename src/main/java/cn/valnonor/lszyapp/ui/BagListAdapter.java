/*
 * Binds each BagsBean to an item_bag row. ImageLoader loads the detail image from the server host
 * joined to the bean's relative path, and the text shows the bean's remaining days.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.BagsBean;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BagListAdapter extends BGARecyclerViewAdapter<BagsBean> {

    public BagListAdapter(RecyclerView recyclerView) {
        // Attaches to the given RecyclerView and uses item_bag as the layout for every row.
        super(recyclerView, R.layout.item_bag);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, BagsBean model) {
        ImageLoader.getInstance().displayImage("https://www.parking-app.example/"+model.getDetailImg(),helper.getImageView(R.id.mBagIV));
        long now = System.currentTimeMillis();
        long expireDate = model.getUseDeadline();
        long day = (expireDate - now)/(1000 * 60  * 60 * 24l);
        // For example, a days value of 7 shows 剩余7天.
        helper.getTextView(R.id.mDaysTV).setText("剩余"+model.getDays()+"天");
    }
}
