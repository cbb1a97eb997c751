/*
 * Provides the web view screen's layout and lets the owner set the text of its title view.
 */
package cn.valnonor.lszyapp.ui;

import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

public class WebViewDelegate extends BaseDelegate {
    @Override
    public void initTitleBar() {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_web_view;
    }

    public void setTitle(String title){
        TextView textTitle = get(R.id.tv_title);
        textTitle.setText(title);
    }

}
