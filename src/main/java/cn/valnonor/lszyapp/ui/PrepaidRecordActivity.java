/*
 * Shows the recharge history. onCreate requests the record list from UserModel after the base
 * setup, and the subscriber's onNext hands the returned list to the delegate's adapter. The back
 * arrow, wired in bindEvenListener, finishes the activity, and the network and model hooks do
 * nothing.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Bundle;
import android.view.View;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.PrepaidRecord;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;

import java.util.List;

/**
 * 充值记录
 */
public class PrepaidRecordActivity extends BaseActivityPresenter<PrepaidRecordDelegate> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPrepaidRecord();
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
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    private void getPrepaidRecord() {
        // The subscriber is built without an activity argument and overrides only onNext, so
        // failures are left to ProgramSubscriber's own handling.
        UserModel.getPrepaidRecord(new ProgramSubscriber<HttpResult<List<PrepaidRecord>>>() {
            @Override
            public void onNext(HttpResult<List<PrepaidRecord>> listHttpResult) {
                // The adapter's data is replaced by the whole list from this one request; no
                // paging is done.
                viewDelegate.getPrepaiRecordAdapter().setData(listHttpResult.getData());
            }
        });
    }
}
