/*
 * Supplies the splash layout and a getter for its image view, which is looked up by id on every
 * call.
 */
package cn.valnonor.lszyapp.ui;

import android.widget.ImageView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

/**
 * 启动页: 铺满屏幕的启动图, 图片和点击由SplashActivity设置
 */
public class SplashDelegate extends BaseDelegate {
    @Override
    public void initTitleBar() {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_splash;
    }

    public ImageView getImageView() {
        return get(R.id.iv_splash);
    }
}
