/*
 * Lists the user's ride records and opens the tapped one in MyTripActivity. Views and the adapter
 * live in JourneyDetailDelegate (viewDelegate). The activity fetches records through UserModel
 * when it is created and passes the list to the delegate's adapter. It handles the back button and
 * row taps in bindEvenListener.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.ExpensesRecordBean;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class JourneyDetailActivity extends BaseActivityPresenter<JourneyDetailDelegate> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, because the reply writes straight into the delegate's
        // adapter.
        setdata();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Each tap reads the record from the adapter's current data, so the position refers to the
        // list that was last set.
        viewDelegate.getJourneyDetailAdapter().setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                Bundle bundle=new Bundle();
                // The record is passed as a Serializable under the key "expensesRecordBean", and
                // MyTripActivity must read it under that same key.
                bundle.putSerializable("expensesRecordBean", viewDelegate.getJourneyDetailAdapter().getData().get(position));
               readyGo(MyTripActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initModel() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void setdata() {
        UserModel.getExpensesRecord(new ProgramSubscriber<HttpResult<List<ExpensesRecordBean>>>() {
            @Override
            public void onNext(HttpResult<List<ExpensesRecordBean>> httpResult) {
                // The raw reply is logged at error level before its data is used.
                Logger.e(httpResult.toString());
                // Each reply replaces the whole list with its data, whatever the reply code.
                viewDelegate.getJourneyDetailAdapter().setData(httpResult.getData());
            }
        });
    }
}
