/*
 * Holds the phone login screen's views: it inflates the layout, sets the title and exposes the two
 * input fields and two buttons to PhoneLogonActivity, which drives their enabled state.
 */
package cn.valnonor.lszyapp.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

public class PhoneLogonDelegate extends BaseDelegate{
    private TextView tvTitle;
    private EditText etPhone;
    private EditText etVerification;
    private Button btSendVerification;
    private TextView tvUserAgreement;
    private Button btCommit;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_phone_logon;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvTitle=get(R.id.tv_title);
        tvTitle.setText("登陆注册");

        etPhone=get(R.id.et_phone_num);
        etVerification=get(R.id.et_verif_code);

        btSendVerification=get(R.id.bt_send_verification);

        btCommit=get(R.id.bt_commit);

        tvUserAgreement=get(R.id.tv_user_agreement);

        // Both buttons start disabled until the activity's text watchers find a valid phone number
        // and code.
        setButtonEnable(false);
    }

    @Override
    public void initTitleBar() {
    }

    /**
     * Sets both buttons together; PhoneLogonActivity later sets them separately through the
     * getters.
     */
    public void setButtonEnable(boolean isEnable){
        btCommit.setEnabled(isEnable);
        btSendVerification.setEnabled(isEnable);
    }

    public EditText getEtPhone() {
        return etPhone;
    }

    public EditText getEtVerification() {
        return etVerification;
    }

    public Button getBtSendVerification() {
        return btSendVerification;
    }

    public Button getBtCommit() {
        return btCommit;
    }
}
