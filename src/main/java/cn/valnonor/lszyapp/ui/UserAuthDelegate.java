/*
 * View holder for the real-name screen: initWidget finds the title, two input fields and commit
 * button in activity_user_auth and sets the title text, and UserAuthActivity reads the inputs
 * through the getters.
 */
package cn.valnonor.lszyapp.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

public class UserAuthDelegate extends BaseDelegate {
    private EditText etName;
    private TextView tvTitle;
    private EditText etIdCard;
    private Button btCommit;

    @Override
    public void initWidget() {
        super.initWidget();
        tvTitle = get(R.id.tv_title);
        tvTitle.setText(R.string.realname_auth);

        // The name and ID-number inputs are the views with ids et_phone_num and et_verif_code.
        etName = get(R.id.et_phone_num);
        etIdCard = get(R.id.et_verif_code);
        btCommit = get(R.id.bt_commit);
    }

    @Override
    public void initTitleBar() {

    }

    public EditText getEtName() {
        return etName;
    }

    public EditText getEtIdCard() {
        return etIdCard;
    }

    public Button getBtCommit() {
        return btCommit;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_user_auth;
    }
}
