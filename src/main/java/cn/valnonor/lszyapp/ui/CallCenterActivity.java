/*
 * Drives the service-center screen. It loads common problems from UserModel into the delegate's
 * adapter and reacts to buttons pressed inside the list's items. The fault and illegal-parking
 * buttons open ProblemDetailActivity with a type code and a title, recharge opens the wallet,
 * refund asks for confirmation before calling the server, and the contact button offers to dial a
 * phone number. The activity also listens on EventBus for Messages with what 1 that carry a
 * problem entry, and opens that entry in WebViewActivity. It registers in onCreate and unregisters
 * in onDestroy.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.ProblemBean;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.utils.AppUtils;

import com.bigkoo.alertview.OnItemClickListener;
import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallCenterActivity extends BaseActivityPresenter<CallCenterDelegate> implements View.OnClickListener {
    //故障反馈
    public static final int REPORT_FAULT=0;
    //非法占用
    public static final int REPORT_ILLDAGAL=1;
    // 申请退桩
    public static final int BACK_DEPOSIT=2;
    //充值优惠预存共享车位
    public static final int RECHARGE=3;

    /**
     * Set from the tapped button and copied into the bundle; only the last choice is held.
     */
    private String title;
    private int type;

    @Override
    protected void initModel() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        // A child-click listener, not a row-click one, so it can tell which button inside an item
        // was pressed.
        viewDelegate.getCallCenterMainAdapter().setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                Bundle bundle=new Bundle();
                switch (childView.getId()){
                    case R.id.tv_report_fault:
                        title=getString(R.string.report_fault);
                        type=REPORT_FAULT;
                        // The bundle carries the keys "type" and "title"; for example, type 0 goes
                        // with the fault title.
                        bundle.putInt("type",type);
                        bundle.putString("title",title);
                        readyGo(ProblemDetailActivity.class,bundle);
                        break;
                    case R.id.tv_report_illegal_parking:
                        title=getString(R.string.report_illegal_parking);
                        type=REPORT_ILLDAGAL;
                        bundle.putInt("type",type);
                        bundle.putString("title",title);
                        readyGo(ProblemDetailActivity.class,bundle);
                        break;
                    case R.id.tv_back_deposit:
                        backDeposit();
                        break;
                    case R.id.tv_recharge:
                        title=getString(R.string.recharge);
                        type=RECHARGE;
                        // Opens the wallet with no extras; title and type are only updated in the
                        // fields.
                        readyGo(YourWalletActivity.class);
                        break;
                    case R.id.tv_connect_service:
                        final String phone=AppUtils.getComPhone();
                        // No dialog appears when AppUtils returns an empty number.
                        if(CommonUtils.isNotEmpty(phone)){
                            call(phone);
                        }
                        break;
                }
            }
        });
        // Non-sticky events posted before this line are not delivered to this activity.
        EventBus.getDefault().register(this);
    }

    /**
     * 退桩申请
     */
    private void backDeposit(){
        viewDelegate.showAlert("","确定要退吗？", new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 1 counts as confirm; any other button closes the dialog without a
                // request.
                if (position==1) {
                    UserModel.refundMoney(new ProgramSubscriber<HttpResult<String>>() {
                        @Override
                        public void onNext(HttpResult<String> httpResult) {
                            // The server's data string is shown as the success text.
                            viewDelegate.toast(httpResult.getData());
                        }

                        @Override
                        public void onErr(ApiException e) {
                            // Shows the API error message, then lets ProgramSubscriber apply its
                            // default error handling.
                            viewDelegate.toast(e.getMsg());
                            super.onErr(e);
                        }
                    });
                }
            }
        });
    }

    private void call(final String phone){
        viewDelegate.showOneButtonAlert("呼叫:" + phone, "确定",new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent= new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(final View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_title_back) {
            finish();
        }
    }

    /**
     * 获取描述信息
     */
    private void getData(){
        UserModel.commonProblem(new ProgramSubscriber<HttpResult<List<ProblemBean>>>() {
            @Override
            public void onNext(HttpResult<List<ProblemBean>> problemBeans) {
                // The whole problem list becomes a single element of a raw list, so the adapter
                // gets one item whose data is the full list.
                List problemBeanList=new ArrayList<>();
                problemBeanList.add(problemBeans.getData());
                viewDelegate.getCallCenterMainAdapter().setData(problemBeanList);
            }
        });
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWeb(Message message){
        // Every Message posted on the bus arrives here, including the what 3 and 4 ones; only what
        // 1 is handled, and its obj must be a DetailProblemBean.
        if(message.what== 1){
            ProblemBean.DetailProblemBean  bean=(ProblemBean.DetailProblemBean) message.obj;
            Bundle bundle=new Bundle();
            bundle.putString("title",bean.getTitle());
            bundle.putString("url",bean.getUrl());
            readyGo(WebViewActivity.class,bundle);
        }
    }

    @Override
    protected void onDestroy(){
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
