/*
 * Real-name verification screen: the back button closes it, and the commit button reads the name
 * and ID number from UserAuthDelegate, rejects either when empty, and submits both through
 * UserModel.cardCheckIDCard. After submitting, finish is called independently from the reply
 * handler, the error handler and a background thread that waits one second.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Bundle;
import android.view.View;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.CommonUtils;

/**
 * 用户实名认证
 */
public class UserAuthActivity extends BaseActivityPresenter<UserAuthDelegate> implements View.OnClickListener {
    private String name;
    private String idCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Only the back icon and the commit button are routed to onClick.
        viewDelegate.setOnClickListener(this,
                R.id.iv_title_back,
                R.id.bt_commit);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.bt_commit:
                // Both inputs are trimmed, so text of spaces only reaches the empty check as an
                // empty string.
                name = viewDelegate.getEtName().getText().toString().trim();
                idCardNumber = viewDelegate.getEtIdCard().getText().toString().trim();
                if (CommonUtils.isEmpty(name)){
                    viewDelegate.toast("姓名不能为空");
                    return;
                }
                if (CommonUtils.isEmpty(idCardNumber)){
                    viewDelegate.toast("身份证号不能为空");
                    return;
                }
                cardCheckIDCard(name, idCardNumber);
                break;
        }
    }

    /**
     * 实名认证
     * @param name
     * @param idCardNumber
     */
    private void cardCheckIDCard(String name, String idCardNumber) {
        UserModel.cardCheckIDCard(new ProgramSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> bean) {
                // The server's data string is shown as the toast before the screen closes.
                if (viewDelegate != null) {
                    viewDelegate.toast(bean.getData());
                    finish();
                }
            }

            @Override
            public void onErr(ApiException e) {
                super.onErr(e);
                finish();
            }
        }, name, idCardNumber);

        //实名认证提交后1秒自动finish
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
            }
        }).start();
        // Shown right after the request is handed to UserModel, before the sleeping thread wakes.
        viewDelegate.toast(getString(R.string.message_has_commit));
    }
}
