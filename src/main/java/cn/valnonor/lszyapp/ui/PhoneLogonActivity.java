/*
 * Signs a user in or up with a phone number and an SMS verification code. Text watchers on both
 * fields set isPhone and isVerification, and updateButtonState turns them, with
 * isVerificationEnable, into the enabled state of the send-code and commit buttons. Sending a code
 * calls UserModel.postVerifyCode and on success starts a 60-second countdown that blocks
 * resending; committing calls postSignupOrLogin, saves the returned user and moves on to
 * MainActivity. Leaving by the back key or the back icon also goes to MainActivity, and finish
 * cancels any running countdown.
 */
package cn.valnonor.lszyapp.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.utils.AppUtils;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;

/**
 * 手机登陆注册
 */

public class PhoneLogonActivity extends BaseActivityPresenter<PhoneLogonDelegate> implements View.OnClickListener {

    private boolean isPhone;
    private boolean isVerification;
    /**
     * False while the resend countdown runs; it starts true so that at first the send button
     * depends only on the phone length.
     */
    private boolean isVerificationEnable = true;
    ValueAnimator viewAnimator;

    private String phoneNum;
    private String verificationCode;

    @Override
    protected void initModel() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back, R.id.bt_send_verification, R.id.bt_commit, R.id.tv_user_agreement);

        viewDelegate.getEtPhone().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed length is checked: exactly 11 characters counts as a phone, so
                // a 10-character entry keeps both buttons off.
                isPhone = s.toString().trim().length() == 11;
                updateButtonState();
            }
        });
        viewDelegate.getEtVerification().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code counts as complete at exactly 6 trimmed characters; commit also needs a
                // valid phone length.
                isVerification = s.toString().trim().length() == 6;
                updateButtonState();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                // Values are reread from the fields at click time, since the watchers store only
                // flags.
                phoneNum = viewDelegate.getEtPhone().getText().toString().trim();
                verificationCode = viewDelegate.getEtVerification().getText().toString().trim();
                logon(phoneNum, verificationCode);
                break;
            case R.id.bt_send_verification:
                phoneNum = viewDelegate.getEtPhone().getText().toString().trim();
                getVerification(phoneNum);


                break;
            case R.id.iv_title_back:
                // Back leads to MainActivity rather than to the previous screen, the same as
                // onBackPressed.
                readyGoThenKill(MainActivity.class);
                finish();
                break;
            case R.id.tv_user_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户注册协议");
                bundle.putString("url", "https://www.bike-service.example/khBike.do?agreementDetial");
                readyGo(WebViewActivity.class, bundle);
                break;

        }
    }

    private void updateButtonState() {
        // Send needs an 11-character phone and no running countdown; commit needs that phone plus
        // a 6-character code, so typing during the countdown cannot re-enable send.
        viewDelegate.getBtSendVerification().setEnabled(isPhone && isVerificationEnable);
        viewDelegate.getBtCommit().setEnabled(isPhone && isVerification);
    }

    private void startCountdown(int time) {
        isVerificationEnable = false;
        updateButtonState();
        // Counts from time down to 0 linearly over time seconds; for 60 the label reads "60s",
        // "59s" and so on until 0.
        viewAnimator = ValueAnimator.ofInt(time, 0);
        viewAnimator.setDuration(time * 1000);
        viewAnimator.setInterpolator(new LinearInterpolator());
        viewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();

                // Updates arrive once per frame, so the same second is written repeatedly; only
                // the final 0 restores the label and re-enables send if the phone is still valid.
                if (value == 0) {
                    isVerificationEnable = true;
                    viewDelegate.getBtSendVerification().setText(R.string.get_verification);
                    updateButtonState();
                } else {
                    viewDelegate.getBtSendVerification().setText(value + "s");
                }
            }
        });
        viewAnimator.start();
    }


    /**
     * 获取验证码
     *
     * @param phoneNum
     */
    private void getVerification(String phoneNum) {
        UserModel.postVerifyCode(new ProgramSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> entity) {
                // The server's data string is toasted, and the countdown starts only after a
                // successful request, so a failed one leaves send enabled.
                viewDelegate.toast(entity.getData());
                startCountdown(60);
            }

            @Override
            public void onErr(ApiException e) {
                super.onErr(e);
            }
        }, phoneNum);
    }

    /**
     * 注册登陆
     *
     * @param phoneNum
     * @param verificationCode
     */
    private void logon(String phoneNum, String verificationCode) {
        UserModel.postSignupOrLogin(new ProgramSubscriber<UserBean>() {
            @Override
            public void onNext(UserBean entity) {
                Log.e("PhoneLogon", entity.toString());
                AppUtils.saveUserInfo(entity);

                Bundle bundle = new Bundle();
                // MainActivity receives the source tag and the saved user in this bundle.
                bundle.putString("type", "PhoneLogonActivity");
                bundle.putSerializable("userBean", entity);
                readyGoThenKill(MainActivity.class,bundle);
                finish();
            }

            @Override
            public void onErr(ApiException e) {
                super.onErr(e);
                // The error text is toasted after the base subscriber's own handling.
                viewDelegate.toast(e.getMsg());
            }
        }, phoneNum, verificationCode);

    }

    @Override
    public void finish() {
        // Cancelling stops update callbacks that would otherwise keep touching the delegate's
        // views after the activity finishes.
        if (viewAnimator != null && viewAnimator.isRunning()) {
            viewAnimator.cancel();
        }
        super.finish();
    }


    /**
     * 按下返回键点击事件
     */
    @Override
    public void onBackPressed() {
        readyGoThenKill(MainActivity.class);
        finish();
    }

}
