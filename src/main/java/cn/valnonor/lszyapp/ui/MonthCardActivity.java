/*
 * Shows a promotion passed in the intent extras and lets the user buy it through WeChat Pay or
 * Alipay. onCreate reads the serializable extra, renders its HTML description in a WebView with an
 * inline stylesheet, loads its detail image and registers the WeChat API. The pay label opens a
 * bottom dialog whose radio group sets the shared type field, and the dialog's button calls the
 * matching pay method. Each pay method asks UserModel for a server order keyed by the promotion's
 * activity code and hands it to the SDK on a worker thread. A successful Alipay result posts a
 * Message with what == 2 on EventBus, and handlePay reacts to it by opening
 * MonthCardSuccessActivity and closing this screen.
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
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MonthCardActivity extends BaseActivityPresenter<MonthCardDelegate> implements View.OnClickListener {
    /**
     * Set once in onCreate from the intent; its amount and activity code feed the pay label and
     * every payment request.
     */
    DcSalesPromotionBean dcSalesPromotionBean;
    /**
     * Created and registered in onCreate; wxPay and isWXAppInstalledAndSupported rely on it, so
     * they must not run before onCreate.
     */
    private IWXAPI msgApi;

    public static final int TYPE_WXPAY = 0x01;
    public static final int TYPE_ALIPAY = 0x02;

    /**
     * Starts as WeChat, so pressing pay without touching the radio group pays through WeChat. It
     * is written by the radio listener and read when the dialog button is pressed.
     */
    private int type = TYPE_WXPAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any payment can start lets the success Message posted later reach
        // handlePay; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The launching intent must carry the promotion under this key, because every later step
        // dereferences it.
        dcSalesPromotionBean = (DcSalesPromotionBean) getIntent().getExtras().getSerializable("dcSalesPromotionBean");

        Log.e("dcSalesPromotionBean", dcSalesPromotionBean.getDescription());
        // The double is concatenated as Java prints it, so an amount of 30.0 shows as 去支付30.0元.
        viewDelegate.getmGoPayTV().setText("去支付" + dcSalesPromotionBean.getAmountOfMoney() + "元");
        String headString = "<style>*{padding: 0;margin: 0}#webview_content_wrapper{margin: 0 0 0 0;}p{color: #333333;line-height: 1.2em;font-size:14px;opacity: 1;}img {margin-top: 13px;margin-bottom: 15px;width: 100%;}</style><body><div id='webview_content_wrapper'>";
        String bottomString = "</div></body>";
        // The description is an HTML fragment wrapped in the style block and a wrapper div, so its
        // images stretch to full width and its paragraphs use 14px text with no page margins.
        String resultString = headString + dcSalesPromotionBean.getDescription() + bottomString;
        viewDelegate.getmAgreementWV().loadDataWithBaseURL(null, resultString, "text/html", "UTF-8", null);
        // The detail image value is appended to a fixed host prefix, so it must be a path relative
        // to that host.
        ImageLoader.getInstance().displayImage("https://www.image-host.example/" + dcSalesPromotionBean.getDetailImg(), viewDelegate.getDetailImage());
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The app must be registered before wxPay calls sendReq with the same app id.
        msgApi.registerApp("YOUR_WX_APP_ID");

    }

    @Override
    protected void initModel() {

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so a closed screen no longer receives payment
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void bindEvenListener() {
        super.bindEvenListener();
        // Both the back arrow and the pay label are routed to onClick below.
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
        // Final so the button listener can dismiss it after starting payment.
        final Dialog dialog = DialogUtils.getDownToUpDialog(this, R.layout.alert_dialog_wallet_charger_way);
        Button button = dialog.findViewById(R.id.bt_go_to_pay);
        RadioGroup radioGroup = dialog.findViewById(R.id.rg_alert_dialog_wallet_charger);
        // The listener only records the choice; nothing is paid until the button is pressed, and
        // any other checked id leaves type unchanged.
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
                // Both methods forward this same payFrom code to the server unchanged.
                final String payFrom = "2";
                switch (type) {
                    case TYPE_WXPAY:
                        wxPay(amount, payFrom);
                        break;
                    case TYPE_ALIPAY:
                        aliPay(amount, payFrom);
                        break;
                }
                // The dialog closes at once; the payment outcome arrives later and asynchronously.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Marks Alipay results sent from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned; PayResult pulls the status and
                    // result text out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        viewDelegate.toast("支付成功");
                        Message msg1 = new Message();
                        msg1.what = 2;
                        // what == 2 is the event handlePay listens for; any registered subscriber,
                        // including MonthCardSuccessActivity, also receives it.
                        EventBus.getDefault().post(msg1);
                    } else {
                        // Every status other than the one checked above, including a cancel, is
                        // reported as a failure.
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
        // Only onNext is handled here; error handling is left to ProgramSubscriber.
        UserModel.aliPay(new ProgramSubscriber<HttpResult<OrderinfoBean>>() {
            @Override
            public void onNext(HttpResult<OrderinfoBean> httpResult) {
                final String orderInfo = httpResult.getData().getOrderStr();
                Logger.d(httpResult.getData().getOrderStr());
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MonthCardActivity.this);
                        // payV2 blocks until the user leaves the Alipay flow, which is why it runs
                        // on its own thread.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The result goes back through mHandler so the toast and the EventBus post
                        // happen on the main thread.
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
        // The server answers with a JSON string of WeChat prepay parameters.
        UserModel.wxPay(new ProgramSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> httpResult) {
                final PayReq request = new PayReq();
                String data = httpResult.getData();
                // An empty payload returns without building a request or contacting WeChat.
                if (CommonUtils.isEmpty(data)) return;
                try {
                    // optString returns an empty string for absent keys. If the text is not valid
                    // JSON, the exception is printed and the request is still sent with its fields
                    // unset.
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
                            // sendReq hands the request to the WeChat app; unlike the Alipay path,
                            // this method posts no what == 2 event itself.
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
        // The && short-circuits, so API support is only checked when WeChat is installed.
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }


    /**
     * Fetches the user's bags and shows only the first one: its description and image, with the
     * pay label hidden and the whole days left until its deadline shown.
     */
    private void getBags() {
        UserModel.getBags(new ProgramSubscriber<HttpResult<BagResultBean>>() {
            @Override
            public void onNext(HttpResult<BagResultBean> httpResult) {
                // Only a 200 code with a non-empty list changes the screen; any other answer
                // leaves it as it was.
                if (httpResult.getCode() == 200) {
                    if (httpResult.getData().getArr() != null && httpResult.getData().getArr().size() > 0) {
                        BagsBean bagsBean = httpResult.getData().getArr().get(0);
                        String headString = "<style>*{padding: 0;margin: 0}#webview_content_wrapper{margin: 0 0 0 0;}p{color: #333333;line-height: 1.2em;font-size:14px;opacity: 1;}img {margin-top: 13px;margin-bottom: 15px;width: 100%;}</style><body><div id='webview_content_wrapper'>";
                        String bottomString = "</div></body>";
                        String resultString = headString + bagsBean.getDescription() + bottomString;
                        viewDelegate.getmAgreementWV().loadDataWithBaseURL(null, resultString, "text/html", "UTF-8", null);
                        ImageLoader.getInstance().displayImage("https://www.image-host.example/" + bagsBean.getDetailImg(), viewDelegate.getDetailImage());
                        viewDelegate.getmGoPayTV().setVisibility(View.GONE);

                        long curTime=System.currentTimeMillis();
                        long useDayLong=86400000;
                        long useTimeLong = bagsBean.getUseDeadline()-curTime;
                        // Integer division truncates toward zero. A deadline 216000000 ms ahead
                        // (2.5 days) gives 2, and one half a day past gives 0.
                        long timeDif=useTimeLong/useDayLong;

                        viewDelegate.getTimeText().setText("剩余"+timeDif+"天");
                        viewDelegate.getTimeText().setVisibility(View.VISIBLE);
                    }
                }
            }
        });


    }

    /**
     * Runs on the main thread; any EventBus Message with what == 2 opens the owned card and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePay(Message msg) {
        // Messages with any other what are ignored.
        if (msg.what == 2) {
            readyGo(MonthCardSuccessActivity.class);
            // Finishing after opening the success screen closes this purchase screen.
            finish();
            Log.e("eee","支付成功");
        }
    }
}
