/*
 * Lists the user's bags. On creation it asks UserModel for the bag list and then either fills
 * BagListDelegate's adapter or shows an empty-state text. Tapping a row passes that row's BagsBean
 * to BagDetailActivity under the "bag" key, which that screen reads back.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.BagResultBean;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;

/**
 * 月卡列表
 */
public class BagListActivity extends BaseActivityPresenter<BagListDelegate> implements View.OnClickListener {


    @Override
    protected void initModel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBags();
    }

    private void getBags() {
        UserModel.getBags(new ProgramSubscriber<HttpResult<BagResultBean>>() {
            @Override
            public void onNext(HttpResult<BagResultBean> httpResult) {
                // Only a result code of 200 changes the views; any other code leaves them as laid
                // out.
                if(httpResult.getCode()==200){
                    // Both branches set both views, so the result does not depend on the layout's
                    // initial visibility; a null or empty list shows the no-data text.
                    if(httpResult.getData().getArr()!=null&&httpResult.getData().getArr().size()>0){
                        viewDelegate.getmDataLayout().setVisibility(View.VISIBLE);
                        viewDelegate.getmNoDataTV().setVisibility(View.GONE);
                        viewDelegate.getmAdapter().setData(httpResult.getData().getArr());
                    }else{
                        viewDelegate.getmDataLayout().setVisibility(View.GONE);
                        viewDelegate.getmNoDataTV().setVisibility(View.VISIBLE);
                    }
                }
            }
        });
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
        viewDelegate.getmAdapter().setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                Bundle bundle=new Bundle();
                // putSerializable needs BagsBean to be Serializable, and position indexes the
                // adapter's current data, which is the list set in getBags.
                bundle.putSerializable("bag",viewDelegate.getmAdapter().getData().get(position));
                readyGo(BagDetailActivity.class,bundle);
            }
        });
    }


    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.iv_title_back) {
            finish();
        }
    }

}
