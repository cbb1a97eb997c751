/*
 * Draws one menu row per UserInfoSetBean from the item_user_info_logo layout: title, description,
 * description colour, icon and a next arrow. Row views are reused, so every field is set on each
 * bind, with a default for empty or zero values.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.UserInfoSetBean;

import com.zendabex.utils.CommonUtils;

public class UserInfoLogoAdapter extends BGARecyclerViewAdapter<UserInfoSetBean> {
    public UserInfoLogoAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_user_info_logo);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, UserInfoSetBean userInfoSetBean) {

        //信息标题
        String title = CommonUtils.isEmpty(userInfoSetBean.getTitle()) ? "" : userInfoSetBean.getTitle();
        //信息描述
        String detail = CommonUtils.isEmpty(userInfoSetBean.getDescribe()) ? "" : userInfoSetBean.getDescribe();

        TextView textDetail = helper.getTextView(R.id.tv_item_user_info_detail);
        TextView textTitle = helper.getTextView(R.id.tv_item_user_info_title);
        textTitle.setText(title);

        textDetail.setText(detail);

        // A colour of 0 means the layout's default colour, set again because rows are recycled.
        if (userInfoSetBean.getColor() != 0) {
            textDetail.setTextColor(userInfoSetBean.getColor());
        } else {
            textDetail.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }

        ImageView imageView = helper.getImageView(R.id.iv_logo);
        // A logo of 0 means no icon.
        if (userInfoSetBean.getLogoSource() != 0){
            imageView.setImageResource(userInfoSetBean.getLogoSource());
        } else {
            imageView.setImageDrawable(null);
        }

        // Makes the arrow visible for every row on each bind.
        ImageView ivNext = helper.getImageView(R.id.iv_list_next);
        ivNext.setVisibility(View.VISIBLE);
    }

}
