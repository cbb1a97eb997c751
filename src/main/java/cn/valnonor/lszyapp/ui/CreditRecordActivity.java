/*
 * Screen that lists the user's credit records. onCreate runs the base setup and then requests the
 * records, and the returned list goes to the delegate's adapter. The back icon finishes the
 * activity.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Bundle;
import android.view.View;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.CreditRecord;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;

import java.util.List;

/**
 * 信用记录
 */
public class CreditRecordActivity extends BaseActivityPresenter<CreditRecordDelegate> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the request starts only once base setup is done.
        getCreditRecord();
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

    private void getCreditRecord() {
        UserModel.getCreditRecord(new ProgramSubscriber<HttpResult<List<CreditRecord>>>() {
            @Override
            public void onNext(HttpResult<List<CreditRecord>> bean) {
                // Replaces the adapter's whole list with the returned records; only onNext is
                // overridden, so other events use ProgramSubscriber's handling.
                viewDelegate.getAdapter().setData(bean.getData());
            }
        });
    }
}
