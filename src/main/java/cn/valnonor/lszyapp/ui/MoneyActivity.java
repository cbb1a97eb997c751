/*
 * Shows a fixed web page inside the screen through AgentWeb and closes on the back icon. initData
 * places the web view in mLinearLayout at full size, with the default progress indicator and a
 * custom error page, then loads baseUrl.
 */
package cn.valnonor.lszyapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;

import com.just.agentweb.AgentWeb;

public class MoneyActivity extends IBaseActivity implements View.OnClickListener {

    @BindView(R.id.mBackIV)
    ImageView mBackIV;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;
    protected AgentWeb mAgentWeb;
    /**
     * The page loaded at start; changing this value changes what the screen shows.
     */
    private String baseUrl="https://icash.baidu.com/cloan/operation/activity?activityName=channelBrand&CH=jmall&fr=Sroy1RqQ0";

    @Override
    protected void initView() {
        mBackIV.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        // The -1 width and height are MATCH_PARENT, so the page fills the container; strict
        // security checks and interception of unknown URL schemes are switched on before go()
        // loads the page.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1,-1))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(baseUrl);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_moeny;
    }

    @Override
    protected boolean getImmersionBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen.
        if (view.getId() == R.id.mBackIV){
            finish();
        }
    }
}
