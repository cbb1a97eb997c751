/*
 * Binds each UserInfoSetBean to an item_user_info row in the profile list: title and description
 * text, an optional description color and the visibility of the arrow icon.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.UserInfoSetBean;

import com.zendabex.utils.CommonUtils;

/**
 * Description: 个人信息Adapter
 */

public class UserInfoAdapter extends BGARecyclerViewAdapter<UserInfoSetBean> {

    public UserInfoAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_user_info);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, UserInfoSetBean model) {
        // A title or description for which CommonUtils.isEmpty holds becomes an empty string, so a
        // recycled row never keeps its old text.
        String title = CommonUtils.isEmpty(model.getTitle()) ? "" : model.getTitle();
        String describe = CommonUtils.isEmpty(model.getDescribe()) ? "" : model.getDescribe();
        TextView tvDetail = helper.getTextView(R.id.tv_item_user_info_detail);
        helper.getTextView(R.id.tv_item_user_info_title).setText(title);
        tvDetail.setText(describe);
        // A color of 0 means the layout's text color, set again because rows are recycled.
        if (model.getColor() != 0) {
            tvDetail.setTextColor(model.getColor());
        } else {
            tvDetail.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
        // The arrow is set in both branches; INVISIBLE keeps its space, so rows with a hidden
        // arrow keep the same layout as the others.
        if (model.isHideNext()) {
            helper.getImageView(R.id.iv_next).setVisibility(View.INVISIBLE);
        } else {
            helper.getImageView(R.id.iv_next).setVisibility(View.VISIBLE);
        }
    }

}
