/*
 * Promotion dialog that shows a bean's main image and reports taps to an optional DialogClick
 * listener. initView reads the bean back from the arguments, wires both images and starts the
 * image load; tapping either image notifies the listener, if one is set, and then dismisses the
 * dialog.
 */
package cn.valnonor.lszyapp.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.DcSalesPromotionBean;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The bean travels in the arguments, so a dialog the system recreates through the no-arg
 * constructor still shows it; it has no listener then, and its images only close it.
 */
@SuppressLint("ValidFragment")
public class MonthCardDialog extends BaseCenterDialog{

    @BindView(R.id.mMainIV)
    ImageView mMainIV;
    @BindView(R.id.mCloseIV)
    ImageView mCloseIV;

    /**
     * Set through setOnClickListener and not kept in arguments; null is allowed and simply skips
     * the callbacks.
     */
    private DialogClick mDialogClick;
    private Context mContext;
    private DcSalesPromotionBean mDcSalesPromotionBean;

    public MonthCardDialog() {
    }

    public MonthCardDialog(Context context, DcSalesPromotionBean bean) {
        this.mContext = context;
        Bundle args = new Bundle();
        args.putSerializable("dcSalesPromotionBean", bean);
        setArguments(args);
    }

    @Override
    protected void initView(View view) {
        // Requires the arguments to hold the bean under this key, which the two-argument
        // constructor stores.
        mDcSalesPromotionBean = (DcSalesPromotionBean) getArguments().getSerializable("dcSalesPromotionBean");
        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogClick != null)
                    mDialogClick.onDialogDismissClick();
                dismiss();
            }
        });
        mMainIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogClick != null)
                    mDialogClick.onMainClick(mDcSalesPromotionBean);
                dismiss();
            }
        });
        // The image address is a fixed base address followed by the bean's getMainImg1 value; the
        // shared ImageLoader loads it asynchronously and must be initialized beforehand.
        ImageLoader.getInstance().displayImage("https://images.example/" + mDcSalesPromotionBean.getMainImg1(), mMainIV);
    }

    public void setOnClickListener(DialogClick dialogClick) {
        this.mDialogClick = dialogClick;
    }

    /**
     * onMainClick receives the bean read from the arguments; onDialogDismissClick fires only from
     * the close image.
     */
    public interface DialogClick{
        void onMainClick(DcSalesPromotionBean bean);
        void onDialogDismissClick();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_month_card;
    }
}
