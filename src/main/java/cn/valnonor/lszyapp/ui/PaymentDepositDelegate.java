/*
 * Supplies the deposit payment layout, sets its title and finds the commit button and the deposit
 * amount text that PaymentDepositActivity fills in.
 */
package cn.valnonor.lszyapp.ui;

import android.widget.Button;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

/**
 * 押金支付
 */
public class PaymentDepositDelegate extends BaseDelegate {
    private TextView tvTitle;
    private Button btGoon;
    private TextView tvDepositAmount;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_payment_deposit;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvTitle = get(R.id.tv_title);
        tvTitle.setText(R.string.payment_deposit);
        btGoon=get(R.id.bt_commit);
        tvDepositAmount = get(R.id.tv_deposit);
    }

    @Override
    public void initTitleBar() {

    }

    /**
     * Needs initWidget to have run first, since tvDepositAmount is null until then.
     */
    public void setTvDepositAmount(String money){
        tvDepositAmount.setText(money);
    }
}
