/*
 * Builds the main user panel. initWidget binds the photo, phone and credit views, sets up a
 * vertical list with UserInfoLogoAdapter and fills it through setData with seven menu rows. Each
 * row takes its title, type code and icon from the same index of three parallel arrays.
 * updateUserInfo later loads the photo, writes the credit text, puts the available amount into the
 * wallet row and shows a masked phone number. initWidget must run first, because it creates the
 * list and adapter that the other methods use.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.bean.UserInfoSetBean;

import com.zendabex.base.BaseDelegate;
import com.zendabex.base.ImageLoaderHelper;
import com.zendabex.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDelegate extends BaseDelegate {

    private TextView tvUserPhoneNum;
    private TextView tvCredit;
    /**
     * Type codes stored on each row; the types array below uses seven of these nine.
     */
    public static final int YOU_WALLET = 0;
    public static final int YOU_CARD = 1;
    public static final int YOU_JOURNEY = 2;
    public static final int YOU_SHARE = 3;
    public static final int YOU_CALL_CENTER = 4;
    public static final int SETTING = 5;
    public static final int YOUE_COUPON = 6;
    public static final int WX_SHARE = 7;
    public static final int MYBAGS = 8;

    private ImageView ivUserphoto;
    private UserInfoLogoAdapter userInfoAdapter;
    private RecyclerView recyclerView;
    private List<UserInfoSetBean> userInfos;
    /**
     * Parallel to types and logos: entry i of all three arrays makes row i, so they must keep the
     * same length and order. The wallet must also stay at index 0 for updateUserInfo.
     */
    private static final int[] titles = {R.string.your_wallet, R.string.your_journey, R.string.your_coupon, R.string.my_bags,
            R.string.wx_share,
            R.string.call_center, R.string.setting};
    private static final int[] types = {YOU_WALLET, YOU_JOURNEY, YOUE_COUPON, MYBAGS, WX_SHARE, YOU_CALL_CENTER, SETTING};

    private static final int[] logos = {R.mipmap.your_wallet1,
            R.mipmap.your_journey1,
            R.mipmap.your_coupon1,
            R.mipmap.your_coupon1,
            R.mipmap.wx_share1,
            R.mipmap.call_center1,
            R.mipmap.setting1};

    @Override
    public void initWidget() {
        super.initWidget();

        ivUserphoto = get(R.id.iv_user_photo);
        tvUserPhoneNum = get(R.id.tv_user_info_phone);
        tvCredit = get(R.id.tv_user_info_credit);

        recyclerView = get(R.id.recycler_user_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        userInfoAdapter = new UserInfoLogoAdapter(recyclerView);

        recyclerView.setAdapter(userInfoAdapter);
        userInfos = new ArrayList<>();

        setData();
    }

    public void setData() {
        userInfos.clear();
        // The list is cleared before it is rebuilt, so calling this twice still gives seven rows,
        // not fourteen.
        for (int i = 0; i < titles.length; i++) {
            UserInfoSetBean userInfoSetBean = new UserInfoSetBean(getActivity().getString(titles[i]), types[i]);
            userInfoSetBean.setLogoSource(logos[i]);
            userInfos.add(userInfoSetBean);
        }


        userInfoAdapter.setData(userInfos);
    }

    public UserInfoLogoAdapter getUserInfoAdapter() {
        return userInfoAdapter;
    }

    public void setUserInfoAdapter(UserInfoLogoAdapter userInfoAdapter) {
        this.userInfoAdapter = userInfoAdapter;
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(UserBean user) {
        ImageLoader.getInstance().displayImage(user.getPhoto(), ivUserphoto, ImageLoaderHelper.getInstance(getActivity()).getDisplayAddHeader());

        tvCredit.setText(getActivity().getString(R.string.credit_score) + user.getCredits() + getActivity().getString(R.string.scrore));

        String walletAmount = user.getAvailableAmount() + getActivity().getString(R.string.CNY);
        // Index 0 is the wallet row from setData, and only that row is redrawn. For example, an
        // amount of 25.5 shows as 25.5 followed by the currency string.
        userInfos.get(0).setDescribe(walletAmount);
        userInfoAdapter.notifyItemChanged(0);

        String mobile = user.getMobile();
        // Only an 11-character number is masked and shown, so 13812345678 becomes 138****5678; any
        // other value leaves the text as it was.
        if (CommonUtils.isNotEmpty(mobile) && mobile.length() == 11) {
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvUserPhoneNum.setText(mobile);
        }
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_user_info;
    }
}
