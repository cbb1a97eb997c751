/*
 * Holds the views of the month card layout shared by MonthCardActivity and
 * MonthCardSuccessActivity. initWidget looks up the title, pay label, detail image, description
 * WebView and remaining-time text once and sets the title text. The getters return these cached
 * views for the activities to fill from intent or server data.
 */
package cn.valnonor.lszyapp.ui;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

public class MonthCardDelegate extends BaseDelegate {
    private TextView tvTitle;
    private TextView mGoPayTV;
    private ImageView detailImage;
    private WebView mAgreementWV;
    private TextView timeText;

    @Override
    public void initWidget() {
        super.initWidget();

        tvTitle = get(R.id.tv_title);
        tvTitle.setText(R.string.month_card);

        mGoPayTV=get(R.id.mGoPayTV);
        detailImage=get(R.id.detailImage);
        mAgreementWV=get(R.id.mAgreementWV);
        // getBags in both activities fills this view and makes it visible.
        timeText=get(R.id.timeText);
    }

    @Override
    public void initTitleBar() {

    }

    public TextView getTimeText() {
        return timeText;
    }

    public ImageView getDetailImage() {
        return detailImage;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getmGoPayTV() {
        return mGoPayTV;
    }

    public WebView getmAgreementWV() {
        return mAgreementWV;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_month_card;
    }
}
