/*
 * Runs the wallet screen: it shows the user's balance and deposit, lets the user pick a top-up
 * amount and a payment channel, and starts a WeChat, Alipay or UnionPay payment. Each payment
 * first asks the server through UserModel for order data, then hands it to that channel's SDK. SDK
 * results come back on worker threads and are passed to mHandler, so toasts and dialogs run on the
 * UI thread. Alipay success goes out over EventBus to refresh the balance, and the UnionPay plugin
 * answers through onActivityResult. The fields type, curMerOrderId and userBean are shared between
 * the click handlers, the network callbacks and those result paths.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.OrderinfoBean;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.bean.YunShanfuPayBean;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.utils.AppUtils;
import cn.valnonor.lszyapp.utils.DialogUtils;
import cn.valnonor.lszyapp.utils.DoTime;
import cn.valnonor.lszyapp.utils.PayResult;
import cn.valnonor.lszyapp.utils.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.alertview.OnItemClickListener;
import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.CommonUtils;
import com.zendabex.utils.Logger;
import com.just.agentweb.LogUtils;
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
 * Description: 我的钱包界面
 */
public class YourWalletActivity extends BaseActivityPresenter<YourWalletDelegate> implements View.OnClickListener {
    /**
     * Channel codes held in type. They are set by the three layouts on the page or the radio
     * buttons in the dialog, and read by both submit buttons.
     */
    public static final int TYPE_WXPAY = 1;
    public static final int TYPE_ALIPAY = 2;
    public static final int TYPE_YUNSHANFU = 3;

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Current channel, shared by the page and the dialog, so a choice made in one carries over to
     * the other. It starts as TYPE_YUNSHANFU, so submitting without touching any choice goes to
     * yunPay.
     */
    private int type = TYPE_YUNSHANFU;
    /**
     * Latest user data from getUserInfo. It stays null until the first response arrives, and
     * backDeposit then skips its deposit check.
     */
    UserBean userBean;
    private IWXAPI msgApi;
    /**
     * Values of Message.what for mHandler: SDK_PAY_FLAG carries the Alipay result map, WX_FLAG
     * carries nothing, and YUN_PAY_FLAG carries the tn string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int WX_FLAG = 2;
    private static final int YUN_PAY_FLAG = 3;
    private final String mMode = "00";


    @Override
    protected void initModel() {

    }

    /**
     * 调用银联支付控件
     *
     * @param handler 用于接收返回结果的handler
     * @param tn      tn交易流水号
     * @param mode    控制环境,00为正式环境,01为测试环境
     */
    private void doStartUnionPayPlugin(Handler handler, String tn, String mode) {
        // No result is returned here; the plugin reports back through onActivityResult with a
        // pay_result extra.
        UPPayAssistEx.startPay(this, null, null, tn, mode);
    }

    /**
     * Merchant order id from the latest yunPay response, read by verify to ask the server for the
     * outcome.
     */
    private String curMerOrderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. It is needed so handlePay receives the message
        // the Alipay success branch posts.
        EventBus.getDefault().register(this);
        // Tapping a row only records its position in the adapter; the amount is read later, when a
        // submit button is pressed.
        viewDelegate.getRechargeAdapter().setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                viewDelegate.getRechargeAdapter().setSelectPosition(position);
            }
        });
        viewDelegate.getPromotionRechargeAdapter().setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                viewDelegate.getPromotionRechargeAdapter().setSelectPosition(position);
            }
        });
        // The same msgApi instance is used later by wxPay, both for the install check and to send
        // the request.
        msgApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        msgApi.registerApp(WX_APP_ID);
        //微信支付
        viewDelegate.getmWxPayLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three layouts sets type and shows the selected icon on its own row
                // only, keeping the icons in step with type.
                type = TYPE_WXPAY;
                viewDelegate.getmWxSelectIV().setImageResource(R.drawable.icon_pay_selected);
                viewDelegate.getmAliSelectIV().setImageResource(R.drawable.icon_pay_unselected);
                viewDelegate.getmYunShanFuIV().setImageResource(R.drawable.icon_pay_unselected);
            }
        });
        //支付宝
        viewDelegate.getmAliPayLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = TYPE_ALIPAY;
                viewDelegate.getmWxSelectIV().setImageResource(R.drawable.icon_pay_unselected);
                viewDelegate.getmAliSelectIV().setImageResource(R.drawable.icon_pay_selected);
                viewDelegate.getmYunShanFuIV().setImageResource(R.drawable.icon_pay_unselected);
            }
        });
        //云闪付
        viewDelegate.getmYunShanFuLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = TYPE_YUNSHANFU;
                viewDelegate.getmWxSelectIV().setImageResource(R.drawable.icon_pay_unselected);
                viewDelegate.getmAliSelectIV().setImageResource(R.drawable.icon_pay_unselected);
                viewDelegate.getmYunShanFuIV().setImageResource(R.drawable.icon_pay_selected);
            }
        });
        //充值
        viewDelegate.btGoToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative position means nothing is selected in the list currently on screen.
                if (selectedAmountPosition() < 0) {
                    viewDelegate.toast("请先选择充值金额");
                    return;
                }
                double amount = 0;
                // This is the same DoTime.getInDate test used by selectedAmountPosition, so the
                // guarded position and the list read here always match. For example, in the
                // promotion period with position 2 holding 100, amount becomes 100.0.
                if (!DoTime.getInDate()) {
                    amount = (int) viewDelegate.getRechargeAdapter().getData().get(viewDelegate.getRechargeAdapter().getSelectPosition());
                } else {
                    amount = (int) viewDelegate.getPromotionRechargeAdapter().getData().get(viewDelegate.getPromotionRechargeAdapter().getSelectPosition());
                }
                // A type outside the three codes falls to default, and no request is made.
                switch (type) {
                    case TYPE_WXPAY:
                        wxPay(amount, "1");
                        break;
                    case TYPE_ALIPAY:
                        aliPay(amount, "1");
                        break;
                    case TYPE_YUNSHANFU:
                        yunPay(amount, "1");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        viewDelegate.toast("支付成功");
                        // The message is posted with what = 2. This activity's handlePay receives
                        // it and reloads the balance; handleWeb, which also takes Message, gets it
                        // as well.
                        Message msgE = new Message();
                        msgE.what = 2;
                        EventBus.getDefault().post(msgE);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        viewDelegate.toast("支付失败");
                    }
                    break;
                }
                case WX_FLAG:
                    viewDelegate.toast("未安装微信");
                    break;
                case YUN_PAY_FLAG:
                    // A null or empty tn shows an error dialog instead of starting the plugin.
                    if (msg.obj != null && ((String) msg.obj).length() != 0) {
                        String tn = (String) msg.obj;
                        doStartUnionPayPlugin(this, tn, mMode);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(YourWalletActivity.this);
                        builder.setTitle("错误提示");
                        builder.setMessage("网络连接失败,请重试!");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the user data each time the screen becomes visible, so the balance is current
        // after coming back from a payment app or another screen.
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // These ids are the ones registered in bindEvenListener.
        if (i == R.id.iv_title_back) {
            finish();

        } else if (i == R.id.bt_commit) {//充值
            // The selection is checked before the dialog opens; the dialog's own submit button
            // checks it again.
            if (selectedAmountPosition() < 0) {
                viewDelegate.toast("请先选择充值金额");
                return;
            }
            showChargerType();
        } else if (i == R.id.ll_back_deposit) {//退押金
            backDeposit();

        } else if (i == R.id.tv_title_right) {//跳转充值记录
            readyGo(PrepaidRecordActivity.class);

        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back, R.id.bt_commit, R.id.ll_back_deposit, R.id.tv_title_right);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWeb(Message msg) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to an activity being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // On success it replaces userBean, saves the data through AppUtils and writes each value
        // followed by the rmb string resource, e.g. a balance of 12.5 is shown as "12.5" plus that
        // text. Errors are left to ProgramSubscriber.
        UserModel.postloginByToken(new ProgramSubscriber<HttpResult<UserBean>>() {
            @Override
            public void onNext(HttpResult<UserBean> userBeanHttpResult) {
                userBean = userBeanHttpResult.getData();
                AppUtils.saveUserInfo(userBeanHttpResult.getData());
                viewDelegate.getTvYourWallet().setText(userBean.getAvailableAmount() + getResources().getString(R.string.rmb));
                viewDelegate.getTvYouyDeposit().setText(userBean.getDeposit() + getResources().getString(R.string.rmb));
            }
        });
    }

    /**
     * 选中的充值金额在所显示列表中的位置: 活动期内是第二个列表, 否则第一个; 未选为负
     */
    private int selectedAmountPosition() {
        // Callers treat any negative result as "no amount chosen".
        return DoTime.getInDate() ? viewDelegate.getPromotionRechargeAdapter().getSelectPosition() : viewDelegate.getRechargeAdapter().getSelectPosition();
    }

    /**
     * 选择充值方式弹出框
     */
    private void showChargerType() {
        // All listeners are attached before dialog.show, so the first tap is handled.
        final Dialog dialog = DialogUtils.getDownToUpDialog(this, R.layout.alert_dialog_wallet_charger_way);
        Button pay = dialog.findViewById(R.id.bt_go_to_pay);
        RadioGroup rgCharger = dialog.findViewById(R.id.rg_alert_dialog_wallet_charger);//充值方式
        // The radio buttons change type. If none is touched, the value chosen earlier in the page
        // stays in effect.
        rgCharger.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_alert_dialog_wallet_charger_button0://云闪付
                        type = TYPE_YUNSHANFU;
                        break;
                    case R.id.rb_alert_dialog_wallet_charger_button1://微信
                        type = TYPE_WXPAY;
                        break;
                    case R.id.rb_alert_dialog_wallet_charger_button2://支付宝
                        type = TYPE_ALIPAY;
                        break;
                }
            }
        });
        // This repeats the page button's logic, but also closes the dialog.
        pay.setOnClickListener(new View.OnClickListener() {//提交
            @Override
            public void onClick(View v) {
                if (selectedAmountPosition() < 0) {
                    viewDelegate.toast("请先选择充值金额");
                    return;
                }
                double amount = 0;
                if (!DoTime.getInDate()) {
                    amount = (int) viewDelegate.getRechargeAdapter().getData().get(viewDelegate.getRechargeAdapter().getSelectPosition());
                } else {
                    amount = (int) viewDelegate.getPromotionRechargeAdapter().getData().get(viewDelegate.getPromotionRechargeAdapter().getSelectPosition());
                }
                switch (type) {
                    case TYPE_WXPAY:
                        wxPay(amount, "1");
                        break;
                    case TYPE_ALIPAY:
                        aliPay(amount, "1");
                        break;
                    case TYPE_YUNSHANFU:
                        yunPay(amount, "1");
                        break;
                    default:
                        break;
                }
                // The dialog closes right after the request starts; the payment result arrives
                // later and separately.
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * 支付宝支付
     */
    private void aliPay(double amount, String type) {
        // The server supplies the signed order string in the data's OrderStr. payV2 blocks until
        // Alipay returns, so it runs on a new thread and its result map goes to mHandler as
        // SDK_PAY_FLAG.
        UserModel.aliPay(new ProgramSubscriber<HttpResult<OrderinfoBean>>() {
            @Override
            public void onNext(HttpResult<OrderinfoBean> httpResult) {
                final String orderInfo = httpResult.getData().getOrderStr();
                Logger.e("支付宝支付：" + httpResult.getData().getOrderStr());
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(YourWalletActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }, amount, type, "");
    }

    /**
     * 微信支付
     */
    private void wxPay(double amount, String type) {
        // The data is a JSON string whose keys partnerid, prepayid, package, noncestr, timestamp
        // and sign fill PayReq, with appId taken from WX_APP_ID.
        UserModel.wxPay(new ProgramSubscriber<HttpResult<String>>() {

            @Override
            public void onNext(HttpResult<String> httpResult) {
                final PayReq req = new PayReq();
                String resultStr = httpResult.getData();
                LogUtils.e("微信支付：AAAAAAAAAAAAA", resultStr);
                // If the server sends empty data, the method returns without any message to the
                // user.
                if (CommonUtils.isEmpty(resultStr)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(resultStr);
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
                // The install check and sendReq run on a new thread. A missing or unsupported app
                // is reported through WX_FLAG, so the toast shows on the UI thread. No WeChat
                // result is handled here; the balance is refreshed by onResume.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isWXAppInstalledAndSupported()) {
                            msgApi.sendReq(req);
                        } else {
                            Message msgW = new Message();
                            msgW.what = WX_FLAG;
                            mHandler.sendMessage(msgW);
                        }
                    }
                }).start();
            }
        }, amount, type, "");
    }

    /**
     * 云闪付支付
     */
    private void yunPay(double amount, String type) {
        // Nothing happens unless the data is non-null and has a non-empty tn. curMerOrderId is
        // saved before the message is sent, so verify has the id when the plugin returns.
        UserModel.yunShanfuPay(new ProgramSubscriber<HttpResult<YunShanfuPayBean>>() {
            @Override
            public void onNext(HttpResult<YunShanfuPayBean> yunShanfuPayBeanHttpResult) {
                final YunShanfuPayBean yunShanfuPayBean = yunShanfuPayBeanHttpResult.getData();
                if (yunShanfuPayBean != null) {
                    if (!TextUtils.isEmpty(yunShanfuPayBean.getTn())) {
                        Message msgY = mHandler.obtainMessage();
                        msgY.obj = yunShanfuPayBean.getTn();
                        msgY.what = YUN_PAY_FLAG;
                        curMerOrderId = yunShanfuPayBean.getMerOrderId();
                        mHandler.sendMessage(msgY);
                    }
                }

            }
        }, amount, type);
    }

    /**
     * 判断微信是否安装，是否支持微信支付
     */
    private boolean isWXAppInstalledAndSupported() {
        // Both checks must pass: the app is installed and it supports the API level the SDK needs.
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePay(Message msg) {
        // Only what == 2, posted after Alipay success, is acted on; any other Message posted to
        // EventBus is ignored here.
        switch (msg.what) {
            case 2:
                getUserInfo();
                break;
        }

    }

    /**
     * 退押金
     */
    private void backDeposit() {
        // The early return happens only when the user data is known and the deposit is zero or
        // less. While userBean is still null, the confirm dialog is shown anyway.
        if (userBean != null) {
            if (userBean.getDeposit() <= 0)
                return;
        }

        viewDelegate.showAlert("", getString(R.string.want_quit), new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only item position 1 starts the refund flow; any other choice does nothing.
                switch (position) {
                    case 1:
                        UserModel.getAuthStatusS(new ProgramSubscriber<HttpResult<String>>() {
                            @Override
                            public void onNext(HttpResult<String> rs) {
                                // Any other value, null included, goes on to the refund request.
                                if ("0".equals(rs.getData())) {//未进行实名认证
                                    ToastUtil.show(YourWalletActivity.this, "请先进行实名认证");
                                    readyGo(UserAuthActivity.class);
                                } else {
                                    UserModel.refundMoney(new ProgramSubscriber<HttpResult<String>>() {
                                        @Override
                                        public void onNext(HttpResult<String> stringHttpResult) {
                                            // Shows the server's data text as the message, then
                                            // reloads the user info so the deposit shown is
                                            // updated.
                                            viewDelegate.toast(stringHttpResult.getData());
                                            getUserInfo();
                                        }

                                        @Override
                                        public void onErr(ApiException e) {
                                            // Shows the server's error message before the default
                                            // error handling in ProgramSubscriber.
                                            viewDelegate.toast(e.getMsg());
                                            super.onErr(e);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent ends here, so backing out with no data produces no message.
        if (intent == null) {
            return;
        }
        String str = intent.getExtras().getString("pay_result");
        // The comparison ignores case. Only "success" leads to a server check; "fail" and "cancel"
        // show a toast, and any other value is ignored.
        if (str.equalsIgnoreCase("success")) {
            verify();
        } else if (str.equalsIgnoreCase("fail")) {
            ToastUtil.show(this, "支付失败");
        } else if (str.equalsIgnoreCase("cancel")) {
            ToastUtil.show(this, "支付取消");
        }
    }

    /**
     * 验证云闪付支付结果
     */
    private void verify() {
        // Asks the server for the result of the order saved by yunPay and shows the response's msg
        // field, not its data.
        UserModel.queryYunPayResult(new ProgramSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> rs) {
                String txt = rs.getMsg();
                ToastUtil.show(YourWalletActivity.this, txt);

            }
        }, curMerOrderId);
    }
}
