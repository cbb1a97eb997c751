/*
 * Subclasses only provide the layout id, the immersion choice and the two init hooks. onCreate
 * runs them once per creation, including each time a configuration change recreates the activity.
 */
package cn.valnonor.lszyapp.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * ButterKnife页面基类：setContentView(getContentView()) → ButterKnife.bind → initView → initData
 */
public abstract class IBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // On API 19 and above, when the subclass asks for it, the status bar turns translucent.
        // The layout's root view gets fitsSystemWindows so its content is padded below the bar
        // instead of drawn under it.
        if (getImmersionBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //沉浸式状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
        }
        // Binding must come after setContentView or the annotated views are not found, and
        // initView relies on the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getContentView();

    /**
     * 是否使用沉浸式状态栏
     */
    protected abstract boolean getImmersionBar();

    protected abstract void initView();

    protected abstract void initData();
}
