/*
 * Backs the user detail screen. initWidget sets the title, binds the photo view and fills a
 * vertical list with three rows for real-name status, phone number and registration time.
 * updateUserInfo writes each row's description by fixed index, so the order in titles must match
 * those indexes, and then redraws the whole list. The activity also reads the photo view through
 * getIvUserphoto to show a newly cropped picture.
 */
package cn.valnonor.lszyapp.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.bean.UserInfoSetBean;
import cn.valnonor.lszyapp.utils.AppUtils;

import com.zendabex.base.BaseDelegate;
import com.zendabex.base.ImageLoaderHelper;
import com.zendabex.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情
 */
public class UserInfoDetailDelegate extends BaseDelegate {
    private TextView tvTitle;
    private ImageView ivUserphoto;
    private static int[] titles = {R.string.real_name_auth, R.string.phone_number, R.string.regist_time};
    private RecyclerView recyclerView;
    private UserInfoAdapter userInfoAdapter;
    private List<UserInfoSetBean> userInfos;


    @Override
    public void initWidget() {
        super.initWidget();
        tvTitle=get(R.id.tv_title);
        tvTitle.setText("个人信息");
        ivUserphoto = get(R.id.iv_user_photo);
        recyclerView = get(R.id.recycler_user_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        userInfoAdapter = new UserInfoAdapter(recyclerView);
        recyclerView.setAdapter(userInfoAdapter);

         userInfos = new ArrayList<>();
        setData();

    }

    public void setData() {
        userInfos.clear();
        // Creates one row per title with only its title set; descriptions stay empty until
        // updateUserInfo runs.
        for (int i = 0; i < titles.length; i++) {
            userInfos.add(new UserInfoSetBean(getActivity().getString(titles[i])));
        }

        userInfoAdapter.setData(userInfos);
    }

    public UserInfoAdapter getUserInfoAdapter() {
        return userInfoAdapter;
    }

    public void setUserInfoAdapter(UserInfoAdapter userInfoAdapter) {
        this.userInfoAdapter = userInfoAdapter;
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(UserBean user) {
        ImageLoader.getInstance().displayImage(user.getPhoto(), ivUserphoto, ImageLoaderHelper.getInstance(getActivity()).getDisplayAddHeader());
        // The status comes from AppUtils, not from the passed user: the text is red when not
        // verified and gray when verified.
        if (!AppUtils.isAuthStatus()) {
            userInfos.get(0).setDescribe(getActivity().getString(R.string.no_auth));
            userInfos.get(0).setColor(Color.RED);
        } else {
            userInfos.get(0).setDescribe(getActivity().getString(R.string.has_auth));
            userInfos.get(0).setColor(Color.GRAY);
        }
        String mobile = user.getMobile();
        // Uses the same masking as the main panel, so 13812345678 becomes 138****5678; a number of
        // any other length leaves row 1 unchanged.
        if (CommonUtils.isNotEmpty(mobile) && mobile.length() == 11) {
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            userInfos.get(1).setDescribe(mobile);
        }
        userInfos.get(2).setDescribe(CommonUtils.parseDate(user.getRegisterTime()));

        // Sets every row's hide-next flag.
        for (UserInfoSetBean userInfoSetBean : userInfos) {
            userInfoSetBean.setHideNext(true);
        }

        // Several rows change at once, so the whole list is redrawn rather than single items.
        userInfoAdapter.notifyDataSetChanged();
    }


    @Override
    public void initTitleBar() {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_user_detail_info;
    }

    public ImageView getIvUserphoto() {
        return ivUserphoto;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
