/*
 * Shows a single web page in a WebView. onCreate sets the title from the title extra, installs a
 * plain WebViewClient and loads the url extra. The back arrow finishes the activity, and the model
 * and network hooks are empty.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;

/**
 * 网页: extra "title" 为标题, "url" 为页面地址, 返回关闭页面
 */
public class WebViewActivity extends BaseActivityPresenter<WebViewDelegate> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDelegate.setTitle(getIntent().getStringExtra("title"));
        WebView webView = viewDelegate.get(R.id.webView);
        // 页面里的链接也在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initModel() {

    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
