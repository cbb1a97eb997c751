/*
 * Lets the user pay the deposit amount from AppUtils.getDeposit by UnionPay, WeChat Pay or Alipay,
 * then closes once payment is confirmed. The commit button opens a bottom dialog whose radio group
 * sets the shared type field; its pay button calls yunPay, wxPay or aliPay, which each request an
 * order through UserModel. A UnionPay tn goes through mHandler to the UnionPay plugin, whose
 * result reaches onActivityResult and is checked by verify with the saved curMerOrderId. Alipay
 * runs off the main thread and posts its result to mHandler, whose success path posts the EventBus
 * event that handlePay answers by finishing; WeChat sends a PayReq through the registered IWXAPI.
 */
package cn.valnonor.lszyapp.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.OrderinfoBean;
import cn.valnonor.lszyapp.bean.YunShanfuPayBean;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.utils.AppUtils;
import cn.valnonor.lszyapp.utils.DialogUtils;
import cn.valnonor.lszyapp.utils.PayResult;
import cn.valnonor.lszyapp.utils.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.CommonUtils;
import com.zendabex.utils.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 支付押金
 */
public class PaymentDepositActivity extends BaseActivityPresenter<PaymentDepositDelegate> implements View.OnClickListener {
    /**
     * Values of type: the dialog's radio buttons set them and its pay button switches on them to
     * pick the payment call.
     */
    public static final int TYPE_YUNSHANFU = 0;
    public static final int TYPE_WXPAY = 1;
    public static final int TYPE_ALIPAY = 2;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Passed unchanged as the mode argument when the UnionPay plugin is started.
     */
    private final String mMode = "00";
    /**
     * msg.what codes routed by mHandler: SDK_PAY_FLAG carries the Alipay result map, YUN_PAY_FLAG
     * carries the UnionPay tn string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int YUN_PAY_FLAG = 3;

    /**
     * Last method chosen in the dialog; it starts as TYPE_YUNSHANFU and keeps the previous choice
     * when the dialog is reopened, so the pay button uses whatever was last checked.
     */
    private int type = TYPE_YUNSHANFU;
    /**
     * Created and registered in onCreate; wxPay and isWXAppInstalledAndSupported depend on it, so
     * neither can run before onCreate.
     */
    private IWXAPI msgApi;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" leads to the success path; any other status,
                    // including null, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        viewDelegate.toast("支付成功");
                        // A plain Message with what 2 is the event handlePay answers by finishing
                        // this activity on the main thread.
                        Message paymentMsg = new Message();
                        paymentMsg.what = 2;
                        EventBus.getDefault().post(paymentMsg);
                    } else {
                        viewDelegate.toast("支付失败");
                    }
                    break;
                }
                case YUN_PAY_FLAG:
                    // A null or empty tn shows a retry dialog instead of starting the plugin.
                    if (msg.obj == null || ((String) msg.obj).length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentDepositActivity.this);
                        builder.setTitle("错误提示");
                        builder.setMessage("网络连接失败,请重试!");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        String tn = (String) msg.obj;
                        // Starts the UnionPay plugin; its outcome comes back through
                        // onActivityResult, not through this handler.
                        doStartUnionPayPlugin(this, tn, mMode);
                    }
                    break;
            }
        }
    };


    /**
     * Order id of the latest UnionPay order, saved in yunPay and sent by verify; it stays empty
     * until a UnionPay order has been created.
     */
    private String curMerOrderId = "";

    @Override
    protected void initModel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API is registered with the app id before any PayReq can be sent from wxPay.
        msgApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        msgApi.registerApp(WX_APP_ID);
        viewDelegate.setTvDepositAmount(AppUtils.getDeposit() + "");

        // Paired with the unregister in onDestroy, so handlePay receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back,
                R.id.bt_commit);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.bt_commit:
                showChargerType();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the tn and mode to the UnionPay plugin, which opens its own screen and reports back
     * through onActivityResult.
     */
    private void doStartUnionPayPlugin(Handler mHandler, String tn, String mode) {
        UPPayAssistEx.startPay(this, null, null, tn, mode);
    }

    /**
     * 选择充值方式
     */
    private void showChargerType() {
        // The listeners below are attached to the views of this newly built dialog, so each
        // opening gets its own pay handler that closes that dialog.
        final Dialog dialog = DialogUtils.getDownToUpDialog(PaymentDepositActivity.this, R.layout.alert_dialog_wallet_charger_way);
        Button btPay = dialog.findViewById(R.id.bt_go_to_pay);
        RadioGroup rgType = dialog.findViewById(R.id.rg_alert_dialog_wallet_charger);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_alert_dialog_wallet_charger_button0:
                        type = TYPE_YUNSHANFU;
                        break;
                    case R.id.rb_alert_dialog_wallet_charger_button1:
                        type = TYPE_WXPAY;
                        break;
                    case R.id.rb_alert_dialog_wallet_charger_button2:
                        type = TYPE_ALIPAY;
                        break;

                }
            }
        });

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is reread when pay is tapped, and each of the three methods is sent
                // with the consumption type "0".
                double chargerMoney = AppUtils.getDeposit();
                switch (type) {
                    case TYPE_WXPAY:
                        wxPay(chargerMoney, "0");
                        break;
                    case TYPE_ALIPAY:
                        aliPay(chargerMoney, "0");
                        break;
                    case TYPE_YUNSHANFU:
                        yunPay(chargerMoney, "0");
                        break;
                }
                // The dialog closes right after the request is started, before the server answers.
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * 云闪付（银联支付)
     *
     * @param RechargeAmount
     * @param consumptionType
     */
    private void yunPay(double RechargeAmount, String consumptionType) {

        // Only a response with a non-empty tn goes further; a null bean or empty tn does nothing,
        // so no message is shown on this path.
        UserModel.yunShanfuPay(new ProgramSubscriber<HttpResult<YunShanfuPayBean>>() {
            @Override
            public void onNext(HttpResult<YunShanfuPayBean> entity) {
                YunShanfuPayBean bean = entity.getData();
                if (bean != null && !TextUtils.isEmpty(bean.getTn())) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = bean.getTn();
                    msg.what = YUN_PAY_FLAG;
                    // Saved before the message is sent so verify has the order id when the
                    // plugin's result arrives.
                    curMerOrderId = bean.getMerOrderId();
                    mHandler.sendMessage(msg);
                }
            }
        }, RechargeAmount, consumptionType);
    }


    /**
     * 阿里支付
     *
     * @param RechargeAmount
     * @param consumptionType
     */
    private void aliPay(double RechargeAmount, String consumptionType) {
        UserModel.aliPay(new ProgramSubscriber<HttpResult<OrderinfoBean>>() {
                             @Override
                             public void onNext(HttpResult<OrderinfoBean> entity) {
                                 final String orderInfo = entity.getData().getOrderStr();
                                 Logger.d(entity.getData().getOrderStr());
                                 Runnable payRunnable = new Runnable() {
                                     @Override
                                     public void run() {
                                         PayTask alipay = new PayTask(PaymentDepositActivity.this);
                                         // payV2 blocks until the Alipay flow ends, which is why
                                         // it runs on payThread and hands its result map to
                                         // mHandler for the UI work.
                                         Map<String, String> result = alipay.payV2(orderInfo, true);
                                         Log.i("msp", result.toString());

                                         Message msg = new Message();
                                         msg.what = SDK_PAY_FLAG;
                                         msg.obj = result;
                                         mHandler.sendMessage(msg);
                                     }
                                 };
                                 // 必须异步调用
                                 Thread payThread = new Thread(payRunnable);
                                 payThread.start();

                             }
                         }

                , RechargeAmount, consumptionType, "");


    }


    private void wxPay(double RechargeAmount, String consumptionType) {
        UserModel.wxPay(new ProgramSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> entity) {

                // Fields are filled from the JSON order returned by the server; optString gives an
                // empty string for any missing key.
                final PayReq req = new PayReq();
                String data = entity.getData();
                // An empty response stops here without any message to the user.
                if (CommonUtils.isEmpty(data)) {
                    return;
                } else {
                    try {
                        JSONObject json = new JSONObject(data);
                        req.appId = WX_APP_ID;
                        req.partnerId = json.optString("partnerid");
                        req.prepayId = json.optString("prepayid");
                        req.packageValue = json.optString("package");
                        req.nonceStr = json.optString("noncestr");
                        req.timeStamp = json.optString("timestamp");
                        req.sign = json.optString("sign");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The install check runs on a new thread, so the toast for a missing WeChat app
                // has to be posted through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isWXAppInstalledAndSupported()) {
                            msgApi.sendReq(req);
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
        }, RechargeAmount, consumptionType, "");
    }

    /**
     * 判断是否安装并支持微信
     *
     * @return
     */
    private boolean isWXAppInstalledAndSupported() {
        // The request is sent only when WeChat is both installed and reports support for the API.
        return msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from being delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePay(Message msg) {
        // Only what 2 closes the screen; a Message event with any other code is ignored.
        if (msg.what == 2) {
            finish();
        }
    }

    /**
     * 云闪付支付返回
     *
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any returning activity is handled here: a null intent is
        // ignored, pay_result "success" triggers server verification, "fail" and "cancel" show a
        // toast, and any other value does nothing.
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {

            verify();
        } else if (str.equalsIgnoreCase("fail")) {
            ToastUtil.show(PaymentDepositActivity.this, "支付失败");
        } else if (str.equalsIgnoreCase("cancel")) {
            ToastUtil.show(PaymentDepositActivity.this, "支付取消");
        }
    }

    /**
     * 云闪付返回验证
     */
    private void verify() {
        UserModel.queryYunPayResult(new ProgramSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> entity) {
                // The server's message is shown whatever the result, and the screen closes right
                // after it.
                String msg = entity.getMsg();
                ToastUtil.show(PaymentDepositActivity.this, msg);
                finish();
            }
        }, curMerOrderId);
    }
}
