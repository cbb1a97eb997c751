/*
 * Shows the page named by intent extra url in an AgentWeb view that fills mLinearLayout, with the
 * default progress indicator and an error layout for main-frame load failures. Tapping the back
 * layout finishes the activity.
 */
package cn.valnonor.lszyapp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;

import com.just.agentweb.AgentWeb;

/**
 * 启动页点开的网页: extra "url" 的页面放在mLinearLayout里, 返回关闭页面
 */
public class H5Activity extends IBaseActivity implements View.OnClickListener {

    @BindView(R.id.mBackLayout)
    RelativeLayout mBackLayout;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_h5;
    }

    @Override
    protected boolean getImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        // The click goes to onClick, which checks the id before finishing.
        mBackLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The web view fills its parent, since -1 is MATCH_PARENT for both width and height; the
        // url is read from the intent only here.
        AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mBackLayout) {
            finish();
        }
    }
}
