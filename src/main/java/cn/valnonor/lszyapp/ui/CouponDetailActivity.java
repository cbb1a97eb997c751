/*
 * Screen that lists the user's coupons. onCreate runs the base setup and then requests the
 * coupons, and the result list goes to the delegate's adapter. The back icon finishes the
 * activity.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Bundle;
import android.view.View;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.CouponBean;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;

import java.util.List;

/**
 * 我的优惠券
 */
public class CouponDetailActivity extends BaseActivityPresenter<CouponDetailDelegate> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the request starts only once base setup is done.
        getCoupon();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Only the back icon is wired to onClick.
        viewDelegate.setOnClickListener(this, R.id.iv_title_back);
    }

    @Override
    protected void initModel() {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    private void getCoupon() {
        UserModel.getCoupon(new ProgramSubscriber<HttpResult<List<CouponBean>>>() {
            @Override
            public void onNext(HttpResult<List<CouponBean>> bean) {
                // Replaces the adapter's whole list with the returned data; only onNext is
                // overridden, so other events use ProgramSubscriber's handling.
                viewDelegate.getAdapter().setData(bean.getData());
            }
        });
    }
}
