/*
 * Shows one bag's details from the BagsBean that BagListActivity passes in the "bag" extra: an
 * HTML description in a WebView, a detail image loaded from the server by relative path, and a
 * remaining-days label. The views come from BagDetailDelegate, and the title back button is the
 * only tap handled.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Bundle;
import android.view.View;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.BagsBean;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BagDetailActivity extends BaseActivityPresenter<BagDetailDelegate> implements View.OnClickListener {

    private BagsBean mBagBean;
    @Override
    protected void initModel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras; a null bean leaves the screen's views unfilled.
        mBagBean=(BagsBean)getIntent().getExtras().get("bag");
        if(mBagBean!=null){
            fillData();
        }
    }

    private void fillData() {
        // Wraps the server's description in a style block that zeroes the margins, sets 14px
        // paragraph text and stretches images to full width.
        String agreement = "<style>*{padding: 0;margin: 0}#webview_content_wrapper{margin: 0 0 0 0;}p{color: #333333;line-height: 1.2em;font-size:14px;opacity: 1;}img {margin-top: 13px;margin-bottom: 15px;width: 100%;}</style><body><div id='webview_content_wrapper'>"+mBagBean.getDescription()+"</div></body>";
        // Loaded as an inline UTF-8 document with no base URL and no history URL.
        viewDelegate.getmAgreementWV().loadDataWithBaseURL(null, agreement, "text/html", "UTF-8", null);
        ImageLoader.getInstance().displayImage("https://www.parking-app.example/"+mBagBean.getDetailImg(),viewDelegate.getDetailImage());
        long now = System.currentTimeMillis();
        long expireDate = mBagBean.getUseDeadline();
        long day = (expireDate - now)/(1000 * 60  * 60 * 24l);

        // The label text comes from the bean's days value; for example, 30 shows 剩余30天.
        viewDelegate.getTimeText().setText("剩余"+mBagBean.getDays()+"天");
        viewDelegate.getTimeText().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.iv_title_back) {
            finish();
        }
    }



}
