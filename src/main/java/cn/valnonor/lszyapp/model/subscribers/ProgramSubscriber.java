/*
 * Base RxJava subscriber that shows a progress dialog while a request runs and sorts its failures.
 * The dialog exists only when the subscriber is built with an Activity. onStart shows it, and
 * onCompleted or onError dismisses it, by sending messages to the ProgressDialogHandler. API
 * errors with certain codes clear shared settings and close pages before the overridable onErr
 * hook runs. Cancelling the dialog calls onCancelProgress, which unsubscribes.
 */
package cn.valnonor.lszyapp.model.subscribers;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import cn.valnonor.lszyapp.App;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.progress.ProgressCancelListener;
import cn.valnonor.lszyapp.model.progress.ProgressDialogHandler;
import cn.valnonor.lszyapp.ui.PhoneLogonActivity;

import com.zendabex.BaseApp.AppManager;
import com.zendabex.utils.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 描述：rx订阅者
 */

public abstract class ProgramSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    /**
     * 对话框
     */
    private ProgressDialogHandler progressDialogHandler;

    /**
     * 无参构造函数
     */
    public ProgramSubscriber() {

    }

    /**
     * @param context 应用上下文
     */
    public ProgramSubscriber(Context context) {
        // Only an Activity that is not a Service gets a handler. Other contexts and the
        // no-argument constructor leave it null, so the show and dismiss calls do nothing. Passing
        // this as the listener ties cancelling the dialog to onCancelProgress.
        if (!(context instanceof Service)) {
            if (context instanceof Activity) {
                progressDialogHandler = new ProgressDialogHandler(context, this, true);
            }
        }
    }


    /**
     * 显示Dialog
     */
    private void showProgressDialog() {
        if (progressDialogHandler != null) {
            // The dialog is shown when the handler processes this message, not directly here.
            progressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {
        if (progressDialogHandler != null) {
            progressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the field makes any later dismiss or show call a no-op.
            progressDialogHandler = null;
        }
    }

    /**
     * 开始请求时
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }

    /**
     * 请求完成
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 失败回调
     *
     * @param e 异常
     */
    @Override
    public void onError(Throwable e) {
        // Timeout and connect failures with no message dismiss the dialog and return early.
        if ((e instanceof SocketTimeoutException)) {
            // A timeout with no message is dismissed silently, without logging.
            if (e.getMessage() == null) {
                dismissProgressDialog();
                return;
            }
            Logger.d(e.getMessage());
        } else if (e instanceof ConnectException) {
            if (e.getMessage() == null) {
                dismissProgressDialog();
                return;
            }
            Logger.d(e.getMessage());
        } else if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            int code = ex.getCode();
            // Only codes 200310 and 206 have extra handling; every other code just logs and
            // reaches onErr.
            switch (code) {
                // 跳转到登录页
                case 200310:
                    Activity activity = AppManager.getAppManager().currentActivity();
                    Intent intent = new Intent(activity, PhoneLogonActivity.class);
                    // Settings are cleared before the logon screen starts, and then every tracked
                    // activity is finished.
                    App.getShareSetting().clear();
                    activity.startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                    break;
                // 清除设置并关闭所有页面
                case 206:
                    Activity activity1 = AppManager.getAppManager().currentActivity();
                    App.getShareSetting().clear();
                    AppManager.getAppManager().finishAllActivity();
                    break;
            }
            Logger.d(ex.getMsg());
            // The hook runs after any navigation above and does nothing unless a subclass
            // overrides it.
            onErr(ex);
        } else {// error
            // Errors of any other type are only logged, and onErr is not called for them.
            Logger.e("error", e.getMessage());
            e.printStackTrace();

        }
        dismissProgressDialog();
    }

    /**
     * 失败回调
     *
     * @param ex api异常
     */
    public void onErr(ApiException ex) {

    }

    /**
     * 用户取消了对该事件的观察后，观察者调用unsubscribe()
     */
    @Override
    public void onCancelProgress() {
        // The guard avoids unsubscribing a second time.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
