/*
 * Builds the wallet screen: it binds the title, balance and deposit texts, two two-column grids of
 * recharge amounts, a pay button and three payment-method rows, then hands them out through
 * getters so other code can attach behaviour. initWidget does all the wiring. It creates both
 * adapters before initMoney fills them, and it uses DoTime.getInDate() to decide whether lay1 or
 * lay2 is shown. No click handling is set here; callers reach the views through the getters after
 * initWidget has run.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.utils.DoTime;

import com.zendabex.base.BaseDelegate;

import java.util.ArrayList;
import java.util.List;

public class YourWalletDelegate extends BaseDelegate {

    private RechargeAdapter rechargeAdapter;

    private PromotionRechargeAdapter promotionRechargeAdapter;

    private RecyclerView recyclerViewProblem;

    private TextView tvTitle, tvTitleRight, tvYourWallet, tvYouyDeposit;
    Button btGoToPay;
    private LinearLayout lay1;
    private RelativeLayout lay2;
    private RecyclerView recycler_problem_list1;
    /**
     * Both lists are built in initMoney and handed to the adapters, which then hold them for
     * display.
     */
    private List<Integer> moneys, promotionMoneys;

    /**
     * 微信支付布局
     */
    private RelativeLayout mWxPayLayout;

    /**
     * 支付宝支付布局
     */
    private RelativeLayout mAliPayLayout;
    /**
     * 微信选中图标
     */
    private ImageView mWxSelectIV;

    /**
     * 支付宝选中图标
     */
    private ImageView mAliSelectIV;

    /**
     * 云闪付支付布局
     */
    private RelativeLayout mYunShanFuLayout;

    /**
     * 云闪付选中图标
     */
    private ImageView mYunShanFuIV;

    @Override
    public void initWidget() {
        super.initWidget();

        tvTitle = get(R.id.tv_title);
        tvTitle.setText(R.string.your_wallet);
        tvTitleRight = get(R.id.tv_title_right);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvYourWallet = get(R.id.tv_your_wallet_detail);
        tvYouyDeposit = get(R.id.tv_your_deposit_detail);
        recyclerViewProblem = get(R.id.recycler_problem_list);
        // This adapter is built around the RecyclerView it will be attached to, so the view must
        // be bound first.
        rechargeAdapter = new RechargeAdapter(recyclerViewProblem);
        // Two columns, so the five standard amounts lay out as rows of 2, 2 and 1.
        recyclerViewProblem.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewProblem.setAdapter(rechargeAdapter);

        lay1 = get(R.id.lay1);
        lay2 = get(R.id.lay2);
        recycler_problem_list1 = get(R.id.recycler_problem_list1);
        // Unlike the standard adapter, the promotion adapter also receives the activity.
        promotionRechargeAdapter = new PromotionRechargeAdapter(recycler_problem_list1, getActivity());
        recycler_problem_list1.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycler_problem_list1.setAdapter(promotionRechargeAdapter);
        // Must stay after both adapters are created above, because initMoney calls setData on both
        // and would hit a null adapter if moved earlier.
        initMoney();
        btGoToPay = get(R.id.bt_go_to_pay);


        mWxPayLayout = get(R.id.mWxPayLayout);                  // 微信布局
        mAliPayLayout = get(R.id.mAliPayLayout);                // 支付宝布局
        mYunShanFuLayout = get(R.id.mYunShanFuLayout);          // 云闪付布局

        mWxSelectIV = get(R.id.mWxSelectIV);                    // 微信选中图标
        mAliSelectIV = get(R.id.mAliSelectIV);                  // 支付宝选中图标
        mYunShanFuIV = get(R.id.mYunShanFuIV);                  // 云闪付选中图标

        // Exactly one of the two layouts is visible: lay2 when getInDate() is true, lay1
        // otherwise.
        if (DoTime.getInDate()) {
            lay2.setVisibility(View.VISIBLE);
            lay1.setVisibility(View.GONE);
        } else {
            lay1.setVisibility(View.VISIBLE);
            lay2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the same RecyclerView as getRecyclerViewProblem.
     */
    public RecyclerView getRecyclerView() {
        return recyclerViewProblem;
    }

    public RechargeAdapter getRechargeAdapter() {
        return rechargeAdapter;
    }

    /**
     * Only replaces the field; the RecyclerView keeps the adapter set in initWidget, so this does
     * not change what is displayed.
     */
    public void setRechargeAdapter(RechargeAdapter rechargeAdapter) {
        this.rechargeAdapter = rechargeAdapter;
    }

    public PromotionRechargeAdapter getPromotionRechargeAdapter() {
        return promotionRechargeAdapter;
    }

    /**
     * Like setRechargeAdapter, this swaps the reference only and does not reattach it to
     * recycler_problem_list1.
     */
    public void setPromotionRechargeAdapter(PromotionRechargeAdapter promotionRechargeAdapter) {
        this.promotionRechargeAdapter = promotionRechargeAdapter;
    }

    public Button getBtGoToPay() {
        return btGoToPay;
    }

    /**
     * Left empty; the title text is set in initWidget instead.
     */
    @Override
    public void initTitleBar() {
    }

    /**
     * tvTitle is null until initWidget runs, so calling this earlier throws a
     * NullPointerException.
     */
    public void setTvTitle(String str) {
        tvTitle.setText(str);
    }

    public RecyclerView getRecyclerViewProblem() {
        return recyclerViewProblem;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_your_wallet;
    }

    public RelativeLayout getmWxPayLayout() {
        return mWxPayLayout;
    }

    public RelativeLayout getmAliPayLayout() {
        return mAliPayLayout;
    }

    public ImageView getmWxSelectIV() {
        return mWxSelectIV;
    }

    public ImageView getmAliSelectIV() {
        return mAliSelectIV;
    }

    public RelativeLayout getmYunShanFuLayout() {
        return mYunShanFuLayout;
    }

    public ImageView getmYunShanFuIV() {
        return mYunShanFuIV;
    }

    public TextView getTvYourWallet() {
        return tvYourWallet;
    }

    public TextView getTvYouyDeposit() {
        return tvYouyDeposit;
    }

    /**
     * The standard list holds 10, 20, 50, 100 and 200; the promotion list is the same without 200,
     * so its grid shows two full rows of two.
     */
    private void initMoney() {
        moneys = new ArrayList<>();
        moneys.add(10);
        moneys.add(20);
        moneys.add(50);
        moneys.add(100);
        moneys.add(200);

        promotionMoneys = new ArrayList<>();
        promotionMoneys.add(10);
        promotionMoneys.add(20);
        promotionMoneys.add(50);
        promotionMoneys.add(100);
        promotionRechargeAdapter.setData(promotionMoneys);
        rechargeAdapter.setData(moneys);
    }
}
