/*
 * Holds the views of the bag detail screen: it inflates activity_bag_detail, looks up the title,
 * image, description WebView and days label in initWidget, and hands them to BagDetailActivity
 * through getters. The getters return null until initWidget has run.
 */
package cn.valnonor.lszyapp.ui;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

public class BagDetailDelegate extends BaseDelegate {
    private TextView tvTitle;
    private ImageView detailImage;
    private WebView mAgreementWV;
    private TextView timeText;

    public TextView getTimeText() {
        return timeText;
    }

    public ImageView getDetailImage() {
        return detailImage;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_bag_detail;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvTitle = get(R.id.tv_title);
        // The title is fixed here, so the activity never sets it.
        tvTitle.setText(R.string.month_card_detail);
        detailImage = get(R.id.detailImage);
        mAgreementWV = get(R.id.mAgreementWV);
        timeText = get(R.id.timeText);
    }

    public WebView getmAgreementWV() {
        return mAgreementWV;
    }

    @Override
    public void initTitleBar() {

    }
}
