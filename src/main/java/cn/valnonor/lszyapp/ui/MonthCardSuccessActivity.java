/*
 * Shows the month card the user already owns, reusing MonthCardDelegate's layout. onCreate
 * registers on EventBus, hides the pay label and calls getBags, which loads the first bag from the
 * server and fills the WebView, detail image and remaining-days text. When a success Message with
 * what == 2 arrives on EventBus, handlePay reloads the bag so the screen reflects the new
 * purchase. The payment dialog and both pay methods are reached only through the pay label, which
 * onCreate and getBags hide.
 */
package cn.valnonor.lszyapp.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.BagResultBean;
import cn.valnonor.lszyapp.bean.BagsBean;
import cn.valnonor.lszyapp.bean.DcSalesPromotionBean;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.OrderinfoBean;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.utils.DialogUtils;
import cn.valnonor.lszyapp.utils.PayResult;

import com.alipay.sdk.app.PayTask;
import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.CommonUtils;
import com.zendabex.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MonthCardSuccessActivity extends BaseActivityPresenter<MonthCardDelegate> implements View.OnClickListener {
    /**
     * Read by the pay dialog and both pay methods for the amount and the activity code.
     */
    DcSalesPromotionBean dcSalesPromotionBean;
    private IWXAPI msgApi;

    public static final int TYPE_WXPAY = 0x01;
    public static final int TYPE_ALIPAY = 0x02;

    /**
     * Starts as WeChat, so pressing pay without touching the radio group pays through WeChat.
     */
    private int type = TYPE_WXPAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first lets a success event posted while this screen exists trigger a reload.
        EventBus.getDefault().register(this);
        // Hidden before the request returns, so the purchase control is not shown while the bag
        // loads.
        viewDelegate.getmGoPayTV().setVisibility(View.GONE);
        getBags();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void bindEvenListener() {
        super.bindEvenListener();
        // Both ids go to onClick; the pay label is hidden on this screen.
        viewDelegate.setOnClickListener(this, R.id.iv_title_back, R.id.mGoPayTV);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.mGoPayTV:
                showChargerType();
                break;
        }
    }

    private void showChargerType() {
        final Dialog dialog = DialogUtils.getDownToUpDialog(this, R.layout.alert_dialog_wallet_charger_way);
        Button button = dialog.findViewById(R.id.bt_go_to_pay);
        RadioGroup radioGroup = dialog.findViewById(R.id.rg_alert_dialog_wallet_charger);
        // The listener only records the choice; any other checked id leaves type unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_alert_dialog_wallet_charger_button1: // 微信支付
                        type = TYPE_WXPAY;
                        break;
                    case R.id.rb_alert_dialog_wallet_charger_button2: // 支付宝支付
                        type = TYPE_ALIPAY;
                        break;
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final double amount = dcSalesPromotionBean.getAmountOfMoney();
                final String payFrom = "2";
                switch (type) {
                    case TYPE_WXPAY:
                        wxPay(amount, payFrom);
                        break;
                    case TYPE_ALIPAY:
                        aliPay(amount, payFrom);
                        break;
                }
                // The dialog closes at once; the payment outcome arrives later.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        viewDelegate.toast("支付成功");
                        Message msg1 = new Message();
                        msg1.what = 2;
                        // This instance's own handlePay also receives the event and calls getBags
                        // again.
                        EventBus.getDefault().post(msg1);
                    } else {
                        viewDelegate.toast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void aliPay(double money, String payFrom) {
        UserModel.aliPay(new ProgramSubscriber<HttpResult<OrderinfoBean>>() {
            @Override
            public void onNext(HttpResult<OrderinfoBean> httpResult) {
                final String orderInfo = httpResult.getData().getOrderStr();
                Logger.d(httpResult.getData().getOrderStr());
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MonthCardSuccessActivity.this);
                        // payV2 blocks until the user leaves the Alipay flow, so it runs on a
                        // separate thread.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The result is passed to mHandler so the UI work happens on the main
                        // thread.
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }, money, payFrom, dcSalesPromotionBean.getActivityCode());
    }

    private void wxPay(double money, String payFrom) {
        UserModel.wxPay(new ProgramSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> httpResult) {
                final PayReq request = new PayReq();
                String data = httpResult.getData();
                // An empty payload ends here without contacting WeChat.
                if (CommonUtils.isEmpty(data))
                    return;
                try {
                    // optString gives an empty string for absent keys. If the JSON is invalid, the
                    // error is printed and the request is sent with its fields unset.
                    JSONObject json = new JSONObject(data);
                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = json.optString("partnerid");
                    request.prepayId = json.optString("prepayid");
                    request.packageValue = json.optString("package");
                    request.nonceStr = json.optString("noncestr");
                    request.timeStamp = json.optString("timestamp");
                    request.sign = json.optString("sign");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isWXAppInstalledAndSupported()) {
                            // sendReq hands the request to the WeChat app; no success event is
                            // posted from this path.
                            msgApi.sendReq(request);
                        } else {
                            // 提示窗口只能由主线程创建和关闭
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewDelegate.toast("未安装微信");
                                }
                            });
                        }
                    }
                }).start();
            }
        }, money, payFrom, dcSalesPromotionBean.getActivityCode());
    }

    private boolean isWXAppInstalledAndSupported() {
        // Short-circuit: API support is only checked when WeChat is installed.
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initModel() {

    }


    /**
     * Same loading as in MonthCardActivity: only a 200 code with a non-empty list updates the
     * screen, and only the first bag is shown.
     */
    private void getBags() {
        UserModel.getBags(new ProgramSubscriber<HttpResult<BagResultBean>>() {
            @Override
            public void onNext(HttpResult<BagResultBean> httpResult) {
                if (httpResult.getCode() == 200) {
                    if (httpResult.getData().getArr() != null && httpResult.getData().getArr().size() > 0) {
                        BagsBean bagsBean = httpResult.getData().getArr().get(0);
                        String headString = "<style>*{padding: 0;margin: 0}#webview_content_wrapper{margin: 0 0 0 0;}p{color: #333333;line-height: 1.2em;font-size:14px;opacity: 1;}img {margin-top: 13px;margin-bottom: 15px;width: 100%;}</style><body><div id='webview_content_wrapper'>";
                        String bottomString = "</div></body>";
                        String resultString = headString + bagsBean.getDescription() + bottomString;
                        viewDelegate.getmAgreementWV().loadDataWithBaseURL(null, resultString, "text/html", "UTF-8", null);
                        ImageLoader.getInstance().displayImage("https://www.image-host.example/" + bagsBean.getDetailImg(), viewDelegate.getDetailImage());
                        viewDelegate.getmGoPayTV().setVisibility(View.GONE);

                        long curTime = System.currentTimeMillis();
                        long useDayLong = 86400000;
                        long useTimeLong = bagsBean.getUseDeadline() - curTime;
                        long timeDif = useTimeLong / useDayLong;

                        // The day count comes straight from the bag's getDays value, so 30 shows
                        // as 剩余30天.
                        viewDelegate.getTimeText().setText("剩余" + bagsBean.getDays() + "天");
                        viewDelegate.getTimeText().setVisibility(View.VISIBLE);
                    }
                }
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePay(Message msg) {
        // Unlike the purchase screen, this refreshes in place instead of navigating, and any other
        // what is ignored.
        if (msg.what == 2) {
            Log.e("eee", "支付成功");
            // Reloading picks up the bag data and day count after the new payment.
            getBags();

        }
    }
}
