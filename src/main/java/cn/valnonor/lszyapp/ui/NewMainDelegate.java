/*
 * Supplies the activity_new_main layout to the base delegate and leaves the title bar without any
 * setup.
 */
package cn.valnonor.lszyapp.ui;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

/**
 * 首页: 骑行和景区各页面的入口
 */
public class NewMainDelegate extends BaseDelegate {
    @Override
    public void initTitleBar() {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_new_main;
    }
}
